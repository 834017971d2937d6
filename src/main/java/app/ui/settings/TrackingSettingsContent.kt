/*
 * Builds the tracking accounts section of settings in two passes over the same class. Kind 0 draws
 * a group card with the accounts title and subtitle. As the card's content, it passes a new
 * instance holding the same providers, focus requesters and click handlers, but with kind 1. Any
 * other kind draws one SettingsItem per provider, each showing that provider's status text, detail
 * text, icon and status color and calling that provider's own click handler.
 */
package app.ui.settings

import com.manitux.nuviotv.R

/**
 * Each provider has a state, a focus requester and a click handler that travel together. Kind 0
 * copies all nine into the nested instance, so a new provider needs fields both here and in that
 * copy.
 */
class TrackingSettingsContent(
    val traktProvider: TrackingProviderState,
    val traktFocusRequester: c2.a0_2,
    val onTraktClick: () -> Unit,
    val simklProvider: TrackingProviderState,
    val simklFocusRequester: c2.a0_2,
    val onSimklClick: () -> Unit,
    val privaviaProvider: TrackingProviderState,
    val privaviaFocusRequester: c2.a0_2,
    val onPrivaviaClick: () -> Unit,
    val kind: Int
) : Function3<Any?, h1.o_2, Int, Unit> {
    override fun invoke(scope: Any?, composer: h1.o_2, changed: Int) {
        when (kind) {
            0 -> {
                val composerImpl = composer as h1.l0_2
                // This is the same test as in the other renderers: it is false only when changed
                // masked by 0x11 equals 16, and in that case the branch calls X instead of
                // drawing.
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    // The content instance is created anew on every pass through this branch and
                    // is handed to r1.x_2.d with the constant 527645321.
                    SettingsComponents.SettingsGroupCard(
                        null,
                        u6.g_2.L(R.string.tracking_accounts_title, composer),
                        u6.g_2.L(R.string.tracking_accounts_subtitle, composer),
                        r1.x_2.d(
                            527645321,
                            TrackingSettingsContent(
                                traktProvider,
                                traktFocusRequester,
                                onTraktClick,
                                simklProvider,
                                simklFocusRequester,
                                onSimklClick,
                                privaviaProvider,
                                privaviaFocusRequester,
                                onPrivaviaClick,
                                1
                            ),
                            composer
                        ),
                        composer,
                        3072,
                        1
                    )
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                val composerImpl = composer as h1.l0_2
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    // The three rows start from the same base modifier and share the 40f icon
                    // size. They are drawn in a fixed order: Trakt, Simkl, PrivaVia.
                    val modifier = x1.n_2.b
                    // iconSize is passed as a Float to every SettingsItem call, right after the
                    // icon resource.
                    val iconSize = 40f

                    val traktTitle = u6.g_2.L(R.string.trakt_name, composer)
                    // The focus requester is applied first and the fixed tag string second, and
                    // each of the three rows carries a distinct tag.
                    val traktModifier = y2.o2_2.j(c2.d_2.d(modifier, traktFocusRequester), "tracking_provider_trakt")
                    // Only the title, status, detail, click handler, modifier, icon resource, icon
                    // size and status color vary between rows. The remaining arguments and the
                    // three trailing ints are identical for all three rows, so an added row needs
                    // them in the same positions.
                    SettingsComponents.SettingsItem(
                        traktTitle,
                        traktProvider.statusText,
                        traktProvider.detailText,
                        onTraktClick,
                        traktModifier,
                        null,
                        false,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        R.raw.trakt_tv_favicon,
                        iconSize,
                        traktProvider.statusColor,
                        null,
                        composer,
                        0,
                        12582912,
                        589792
                    )

                    // The Simkl row follows the same pattern with its own state, requester, tag
                    // and glyph resource.
                    val simklTitle = u6.g_2.L(R.string.simkl_name, composer)
                    val simklModifier = y2.o2_2.j(c2.d_2.d(modifier, simklFocusRequester), "tracking_provider_simkl")
                    SettingsComponents.SettingsItem(
                        simklTitle,
                        simklProvider.statusText,
                        simklProvider.detailText,
                        onSimklClick,
                        simklModifier,
                        null,
                        false,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        R.raw.simkl_tv_glyph,
                        iconSize,
                        simklProvider.statusColor,
                        null,
                        composer,
                        0,
                        12582912,
                        589792
                    )

                    // The PrivaVia row, last in the fixed order, has its own state, requester, tag
                    // and logo resource.
                    val privaviaTitle = u6.g_2.L(R.string.privavia_name, composer)
                    val privaviaModifier = y2.o2_2.j(c2.d_2.d(modifier, privaviaFocusRequester), "tracking_provider_privavia")
                    SettingsComponents.SettingsItem(
                        privaviaTitle,
                        privaviaProvider.statusText,
                        privaviaProvider.detailText,
                        onPrivaviaClick,
                        privaviaModifier,
                        null,
                        false,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        R.raw.privavia_logo,
                        iconSize,
                        privaviaProvider.statusColor,
                        null,
                        composer,
                        0,
                        12582912,
                        589792
                    )
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}
