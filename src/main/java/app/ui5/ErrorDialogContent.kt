package app.ui5

import app.design.tokens.ThemeProvider

class ErrorDialogContent(
    /** True when the dialog has a primary action. */
    val hasPrimary: Boolean,
    /** Primary action handler. */
    val onPrimary: () -> Unit,
    /** Focus requester for the first shown action button. */
    val dialogShape: c2.a0_2,
    /** True when the dialog has a secondary action. */
    val hasSecondary: Boolean,
    /** Secondary action handler. */
    val onSecondary: () -> Unit
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as h1.o_2
        val group = p3 as Int
        // Only bits 0x01 and 0x10 are tested. Example: 16 gives false, while 17 or 0 gives true.
        val view = (group and 0x11) != 16
        val isLive = group and 1
        val provider = composer as h1.l0_2
        if (provider.U(isLive, view)) {
            val bounds = x1.n_2.b
            if (hasPrimary) {
                // Each branch opens its own keyed group and closes it with p(false). The
                // with-primary and without-primary paths never share a key.
                provider.d0(-215441845)
                val subtitleLabel =
                    c2.d_2.d(androidx.compose.foundation.layout.b_2.f(bounds, 1.0f), dialogShape)
                val index = ThemeProvider.LocalPalette
                // Both buttons take their container and content colors from the same
                // ThemeProvider.LocalPalette entry.
                val target = y5.g_2.b(
                    (provider.j(index) as app.design.tokens.AppColors).buttonContainer,
                    (provider.j(index) as app.design.tokens.AppColors).buttonContent,
                    0L, 0L, 0L, 0L, composer, 252
                )
                val column = ResolveItemKey.primaryButtonContent
                y5.i1_2.a(
                    onPrimary, subtitleLabel, false, null, null,
                    target, null, null, column, composer, 0, 384, 3964
                )
                provider.p(false)
            } else {
                provider.d0(-214963267)
                provider.p(false)
            }
            if (hasSecondary) {
                provider.d0(-214907808)
                // The secondary button takes the focus requester only when there is no primary button
                val disabled = androidx.compose.foundation.layout.b_2.f(bounds, 1.0f)
                    .d(if (!hasPrimary) c2.d_2.d(bounds, dialogShape) else bounds)
                val boroughs = ThemeProvider.LocalPalette
                val target = y5.g_2.b(
                    (provider.j(boroughs) as app.design.tokens.AppColors).buttonContainer,
                    (provider.j(boroughs) as app.design.tokens.AppColors).buttonContent,
                    0L, 0L, 0L, 0L, composer, 252
                )
                val valueDateTime = ResolveItemKey.secondaryButtonContent
                y5.i1_2.a(
                    onSecondary, disabled, false, null, null,
                    target, null, null, valueDateTime, composer, 0, 384, 3964
                )
                provider.p(false)
            } else {
                provider.d0(-214357155)
                provider.p(false)
            }
        } else {
            // When U returns false, no buttons are emitted and X is called instead.
            provider.X()
        }
        return Unit
    }
}
