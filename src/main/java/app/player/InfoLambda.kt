/*
 * Picks one of three player-overlay blocks by variant: a loading-progress overlay, a full-size
 * container that holds the subtitle renderer, or the subtitle cue panel. Every branch reads
 * uiState.value again and casts it to PlayerUiState, so a null state value makes the cast throw.
 * Callbacks passed to child blocks are reused from the composer's R() slot. A new one is built and
 * stored with o0 only when a captured input reports a change or the slot still holds h1.n_2.a.
 */
package app.player

import com.sysalin.tv.data.local.PlayerEngine
import com.sysalin.tv.domain.model.Subtitle
import java.util.Locale

/**
 * Composable content blocks of the player overlay; [variant] selects which one runs.
 */
class InfoLambda(val viewModel: PlayerHost, val uiState: h1.k1_2<PlayerUiState?>, val variant: Int) :
    Function3<Any?, Any?, Any?, Any?> {

    /**
     * Only the else branch uses scope and changedArg; branches 0 and 1 ignore them. Every path
     * returns Unit.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as h1.o_2

                // The progress value comes from the current state snapshot, and 0 is passed as the
                // last argument.
                PlayerLayout.ProgressOverlay(viewModel, (uiState.value as PlayerUiState).loadingProgress, composer, 0)

            }

            1 -> {
                val composer = composerArg as h1.o_2
                val modifierCompanion = x1.n_2.b
                val fillModifier = androidx.compose.foundation.layout.b_2.d(modifierCompanion, 1.0f)
                val measurePolicy = e0.q_2.d(x1.b_2.a, false)
                val composerImpl = composer as h1.l0_2
                val currentCompositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
                val localMap = composerImpl.l()
                val materializedModifier = x1.a_2.c(composer, fillModifier)
                val nodeConstructor = x2.i_2.b
                // After h0, the S flag picks between k with the node constructor and r0. The E
                // calls that follow then pass the measure policy, local map, key hash and
                // modifier, in that order.
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor)
                } else {
                    composerImpl.r0()
                }
                h1.i_2.E(
                    composer, measurePolicy,
                    x2.i_2.f
                )
                h1.i_2.E(
                    composer, localMap,
                    x2.i_2.e
                )
                h1.i_2.E(
                    composer,
                    currentCompositeKeyHash,
                    x2.i_2.g
                )
                h1.i_2.y(composer, x2.i_2.h)
                h1.i_2.E(composer, materializedModifier, x2.i_2.d)

                // ASS/SSA subtitles are recognised by URL extension or by track format.
                val selectedSubtitle: Subtitle? = (uiState.value as PlayerUiState).selectedSubtitle
                // An external subtitle takes priority: its URL is lowercased before the match, so
                // "movie.SSA" becomes "movie.ssa" and counts as ASS.
                val isAssSubtitle = if (selectedSubtitle != null) {
                    val url = selectedSubtitle.url.lowercase(Locale.US)
                    url.contains(".ass") || url.contains(".ssa")
                } else {
                    // This runs only when no external subtitle is selected. getOrNull returns null
                    // for an out-of-range index such as -1, and that case yields false.
                    val track = (uiState.value as PlayerUiState).subtitleTracks.getOrNull(
                        (uiState.value as PlayerUiState).selectedSubtitleTrackIndex
                    ) as IntHolder?
                    if (track == null) {
                        false
                    } else {
                        // A null mimeType becomes an empty string, so only codecLabel can match.
                        // For example, "text/x-ssa" contains "ssa" and returns true.
                        val mimeType: String = track.mimeType?.lowercase(Locale.US)
                            ?: ""
                        mimeType.contains("ass") || mimeType.contains("ssa") ||
                            track.codecLabel.equals("ASS", ignoreCase = true)
                    }
                }
                val isMvpPlayer: Boolean =
                    (uiState.value as PlayerUiState).playerEngine == PlayerEngine.MVP_PLAYER
                // The value is true only for an ASS subtitle whose engine is MVP_PLAYER or whose
                // assRendererEnabled flag is set. An ASS track on another engine with the flag off
                // gives false.
                val showAssRenderer =
                    if (isAssSubtitle && (isMvpPlayer || (uiState.value as PlayerUiState).assRendererEnabled)) {
                        true
                    } else {
                        false
                    }
                val subtitleSettings = (uiState.value as PlayerUiState).subtitleStyle
                val alignedModifier = e0.v_2.a.a(modifierCompanion, x1.b_2.b)
                // The non-short-circuit or makes sure both g(showAssRenderer) and h(viewModel) run
                // on every pass.
                val changed = composerImpl.g(showAssRenderer) or composerImpl.h(viewModel)
                var onSettingsChange = composerImpl.R()
                if (changed || onSettingsChange === h1.n_2.a) {
                    // The lambda captures showAssRenderer and viewModel, so it is rebuilt whenever
                    // either of those change checks returns true.
                    onSettingsChange = MultiLambda(
                        showAssRenderer,
                        viewModel,
                        0
                    )
                    composerImpl.o0(onSettingsChange)
                }
                ContextView.SubtitleRenderer(
                    subtitleSettings, onSettingsChange as Function1<*, *>,
                    alignedModifier,
                    showAssRenderer, composer, 0
                )
                // p(true) runs after SubtitleRenderer and ends the sequence that began with h0.
                composerImpl.p(true)


            }

            else -> {
                val boxScope = scope as e0.u_2
                val composer = composerArg as h1.o_2
                var changed = changedArg as Int
                // When both bits of mask 6 are clear, 4 or 2 is set from f(boxScope). For example,
                // changed=0 with f returning true gives 4.
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composer as h1.l0_2).f(boxScope)) 4 else 2)
                }
                // shouldCompose is false only when changed & 0x13 equals 18. For example, 2 gives
                // 2 and composes, while 18 skips.
                val shouldCompose = (changed and 0x13) != 18
                val composerImpl = composer as h1.l0_2
                // When U returns false, X() runs and the panel is not emitted.
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    val modifier = boxScope.a(x1.n_2.b, x1.b_2.b)
                    val panelIndex = (uiState.value as PlayerUiState).selectedSubtitleCue
                    val selectedSubtitle = (uiState.value as PlayerUiState).selectedSubtitle
                    val panelItems = (uiState.value as PlayerUiState).subtitleCues
                    val panelTimestamp = (uiState.value as PlayerUiState).subtitleCueAnchor
                    val panelTitle = (uiState.value as PlayerUiState).subtitleCuesSource
                    val panelMessage = (uiState.value as PlayerUiState).subtitleCuesError
                    val panelLoading = (uiState.value as PlayerUiState).isLoadingSubtitleCues
                    // Both panel callbacks depend only on viewModel. Each is rebuilt only when its
                    // own h(viewModel) check reports a change.
                    val actionChanged = composerImpl.h(viewModel)
                    var panelAction = composerImpl.R()
                    if (actionChanged || panelAction === h1.n_2.a) {
                        panelAction = ActionLambdas(viewModel, 13)
                        composerImpl.o0(panelAction)
                    }
                    val indexActionChanged = composerImpl.h(viewModel)
                    var panelIndexAction = composerImpl.R()
                    if (indexActionChanged || panelIndexAction === h1.n_2.a) {
                        panelIndexAction = SubtitleIndexAction(viewModel, 20)
                        composerImpl.o0(panelIndexAction)
                    }
                    PlayerLayout.OverlayPanel(
                        viewModel,
                        modifier,
                        panelIndex,
                        selectedSubtitle,
                        panelItems,
                        panelTimestamp,
                        panelTitle,
                        panelMessage,
                        panelLoading,
                        panelAction as Function0<*>,
                        panelIndexAction as Function1<*, *>,
                        composer,
                        0
                    )
                } else {
                    composerImpl.X()
                }

            }
        }
        return Unit
    }
}
