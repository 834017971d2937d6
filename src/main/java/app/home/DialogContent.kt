/*
 * Lays out up to three full-width buttons, each colored from the theme palette's surface and
 * textPrimary, in one of two near-identical layouts chosen by variant. Each layout draws the
 * header button with a fixed first label, then the body button labeled by SecondButtonLabel from
 * isSecondary and isLoading. A footer button labeled by ToggleTextContent from isCancelable
 * follows only when showContent or showFooter is true. The two layouts differ only in the first
 * label's source, the tags given to the label builders and the integer literals, and both call X
 * instead of drawing when U rejects the changed bits.
 */
package app.home

import dialogs.DialogLabels
import app.design.tokens.AppColors
import app.design.tokens.ThemeProvider
import widgets.ToggleTextContent

/**
 * Button column of a dialog: two buttons and an optional third one.
 */
class DialogContent(
    val header: Function0<Unit>,
    val modifier: c2.a0_2,
    val disableSecondButton: Boolean,
    val body: Function0<Unit>,
    val showContent: Boolean,
    val showFooter: Boolean,
    val confirmEnabled: Boolean,
    val footer: Function0<Unit>,
    val isSecondary: Boolean,
    val isLoading: Boolean,
    val isCancelable: Boolean,
    val variant: Int,
) : Function3<e0.b0, h1.o_2, Int, Unit> {
    override fun invoke(
        scope: e0.b0,
        composer: h1.o_2,
        changed: Int
    ) {
        val companion = x1.n_2.b
        // Every value other than 0, negatives included, takes the second branch.
        when (this.variant) {
            0 -> {
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    // Only the header button combines full width with the caller's modifier. The
                    // other two get full width alone, so the caller's modifier never reaches them.
                    val firstModifier = c2.d_2.d(
                        androidx.compose.foundation.layout.b_2.f(companion, 1.0f),
                        this.modifier
                    )
                    val localColors = ThemeProvider.LocalPalette
                    // Palette colors are read separately for each button, while the four 0L
                    // arguments are the same for all three.
                    val firstColors = y5.g_2.b(
                        (composerImpl.j(localColors) as AppColors).surface,
                        (composerImpl.j(localColors) as AppColors).textPrimary,
                        0L, 0L, 0L, 0L,
                        composer,
                        252
                    )
                    // The third argument is the literal false here, whereas the other two buttons
                    // pass a negated field, so no flag of this class affects it for the header
                    // button.
                    y5.i1_2.a(
                        this.header, firstModifier, false, null, null, firstColors, null, null,
                        DialogSingletons.firstButtonLabel, composer, 0, 384, 3964
                    )
                    val secondModifier = androidx.compose.foundation.layout.b_2.f(companion, 1.0f)
                    val secondColors = y5.g_2.b(
                        (composerImpl.j(localColors) as AppColors).surface,
                        (composerImpl.j(localColors) as AppColors).textPrimary,
                        0L, 0L, 0L, 0L,
                        composer,
                        252
                    )
                    // Tag 0 here and 1 in the other branch, so the label varies only by that tag
                    // and the two flags.
                    val secondLabel = r1.x_2.d(
                        1772098682,
                        SecondButtonLabel(0, this.isSecondary, this.isLoading),
                        composer
                    )
                    // The flag is negated: disableSecondButton true passes false, the same value
                    // the header button always gets.
                    y5.i1_2.a(
                        this.body, secondModifier, !this.disableSecondButton, null, null, secondColors, null, null,
                        secondLabel, composer, 48, 384, 3956
                    )
                    // With both flags false, no footer button is drawn. Both paths still call d0
                    // and then p(false), each with its own integer.
                    if (!this.showContent && !this.showFooter) {
                        composerImpl.d0(-240724561)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-241352404)
                        val thirdModifier = androidx.compose.foundation.layout.b_2.f(companion, 1.0f)
                        val thirdColors = y5.g_2.b(
                            (composerImpl.j(localColors) as AppColors).surface,
                            (composerImpl.j(localColors) as AppColors).textPrimary,
                            0L, 0L, 0L, 0L,
                            composer,
                            252
                        )
                        val thirdLabel = r1.x_2.d(
                            -203121506,
                            ToggleTextContent(this.isCancelable, 6),
                            composer
                        )
                        // The flag is negated here too: confirmEnabled true passes false, and
                        // false passes true.
                        y5.i1_2.a(
                            this.footer, thirdModifier, !this.confirmEnabled, null, null, thirdColors, null, null,
                            thirdLabel, composer, 48, 384, 3956
                        )
                        composerImpl.p(false)
                    }
                } else {
                    composerImpl.X()
                }
            }

            else -> {
                // This branch repeats variant 0 step by step with DialogLabels, tags 1 and 21 and
                // different integers, so an edit to one branch is not carried over to the other.
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    val firstModifier = c2.d_2.d(
                        androidx.compose.foundation.layout.b_2.f(companion, 1.0f),
                        this.modifier
                    )
                    val localColors = ThemeProvider.LocalPalette
                    val firstColors = y5.g_2.b(
                        (composerImpl.j(localColors) as AppColors).surface,
                        (composerImpl.j(localColors) as AppColors).textPrimary,
                        0L, 0L, 0L, 0L,
                        composer,
                        252
                    )
                    // Takes its label from DialogLabels.firstButtonLabel, where variant 0 uses
                    // DialogSingletons.firstButtonLabel.
                    y5.i1_2.a(
                        this.header, firstModifier, false, null, null, firstColors, null, null,
                        DialogLabels.firstButtonLabel, composer, 0, 384, 3964
                    )
                    val secondModifier = androidx.compose.foundation.layout.b_2.f(companion, 1.0f)
                    val secondColors = y5.g_2.b(
                        (composerImpl.j(localColors) as AppColors).surface,
                        (composerImpl.j(localColors) as AppColors).textPrimary,
                        0L, 0L, 0L, 0L,
                        composer,
                        252
                    )
                    val secondLabel = r1.x_2.d(
                        -62686972,
                        SecondButtonLabel(1, this.isSecondary, this.isLoading),
                        composer
                    )
                    y5.i1_2.a(
                        this.body, secondModifier, !this.disableSecondButton, null, null, secondColors, null, null,
                        secondLabel, composer, 48, 384, 3956
                    )
                    // The footer condition matches variant 0: either showContent or showFooter
                    // being true is enough.
                    if (!this.showContent && !this.showFooter) {
                        composerImpl.d0(579718327)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(579090484)
                        val thirdModifier = androidx.compose.foundation.layout.b_2.f(companion, 1.0f)
                        val thirdColors = y5.g_2.b(
                            (composerImpl.j(localColors) as AppColors).surface,
                            (composerImpl.j(localColors) as AppColors).textPrimary,
                            0L, 0L, 0L, 0L,
                            composer,
                            252
                        )
                        val thirdLabel = r1.x_2.d(
                            -417088160,
                            ToggleTextContent(this.isCancelable, 21),
                            composer
                        )
                        y5.i1_2.a(
                            this.footer, thirdModifier, !this.confirmEnabled, null, null, thirdColors, null, null,
                            thirdLabel, composer, 48, 384, 3956
                        )
                        composerImpl.p(false)
                    }
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}
