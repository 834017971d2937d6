/*
 * Renders the player's control overlay from a set of caller-owned state holders, and is invoked as
 * a composable inside an animated-visibility scope. Each call reads the current UI, visibility,
 * expansion, controls and error values, so changes to them recompose it. From those values it
 * chooses a focus requester and decides whether the retry and source-selection callbacks are
 * offered. It then builds the remaining callbacks, remembered against the player host, and passes
 * everything to PlayerControls.
 */
package app.player

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import app.common.CallbackWrapper
import app.common.StreamSourceAction
import app.party2.PartyUiState

class AnimatedPlayerOverlay(
    private val enterTransition: FocusRequester,
    private val exitTransition: FocusRequester,
    private val playerState: PlayerHost,
    private val uiState: MutableState<PlayerUiState>,
    private val streamState: MutableState<String?>,
    private val compact: Boolean,
    private val titleStyle: FocusRequester,
    private val subtitleStyle: FocusRequester,
    private val captionStyle: FocusRequester,
    private val onDismiss: () -> Unit,
    private val visibleState: MutableState<Boolean>,
    private val expandedState: MutableState<Boolean>,
    private val controlsVisibleState: State<Boolean>,
    private val errorState: State<PartyUiState>,
    private val contextState: MutableState<Boolean>,
    private val sourceState: MutableState<Boolean>,
    private val selectedState: MutableState<Boolean>,
    private val scrollState: MutableFloatState,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Used as a remember key, so a new context rebuilds the external player handover.
        val context = LocalContext.current

        // These `.value` reads subscribe this composable to the holders, so a change to any of
        // them re-runs invoke with fresh values.
        val state = uiState.value
        val visible = visibleState.value
        val expanded = expandedState.value

        // Expanded takes priority: if expanded, the requester is enterTransition; if collapsed
        // with TvContentKind content, it is exitTransition; if collapsed with any other kind, it
        // is null, so PlayerControls gets no requester.
        val enter = if (expanded) enterTransition else if (uiState.value.contentKind is TvContentKind) exitTransition else null

        // When the controls are hidden, retry is null without the server settings being read at
        // all.
        val showControls = controlsVisibleState.value

        val playerState2 = playerState
        // Only offered when a non-cloud server is configured.
        val retry: (() -> Unit)? = if (showControls) {
            val player = playerState2.player
            val serverUrl = player.serverUrl
            val serverType = player.serverType

            // All three conditions must hold: for example, a type of "Cloud" or "CLOUD" fails the
            // case-insensitive check, and a blank URL fails even with a valid type.
            if (!serverUrl.isNullOrBlank() && !serverType.isNullOrBlank() && !serverType.equals("cloud", ignoreCase = true)) {
                // Keyed on the host, so recompositions reuse the same callback instance until a
                // different PlayerHost arrives.
                remember(playerState2) { OverlayCallback(playerState2, 28) }
            } else null
        } else null

        // The error flag only tests whether `party` is non-null.
        val hasError = errorState.value.party != null
        // Rebuilt whenever the host, context, uiState holder, streamState holder or compact flag
        // changes; contextState and sourceState are not keys.
        val selectSource = remember(playerState2, context, uiState, streamState, compact) {
            StreamSourceAction(playerState2, context, contextState, compact, sourceState, uiState, streamState)
        }
        // The handover (CapturedAction kind 1; contextState is its once-only flag) is always built but is only passed on
        // while source selection is enabled.
        val resolve = if (!uiState.value.sourceSelectionDisabled) selectSource else null

        // Arguments are positional, so their order must match PlayerControls' parameters exactly.
        // The final FloatStateUpdater is remembered without keys, so it keeps the scrollState seen
        // on first composition.
        PlayerControls(
            state,
            playerState2,
            titleStyle,
            subtitleStyle,
            captionStyle,
            enter,
            remember(playerState2) { PlayerCallbackAction(playerState2, 6) },
            remember(playerState2) { PlayerCallbackAction(playerState2, 7) },
            remember(playerState2) { PlayerCallbackAction(playerState2, 8) },
            remember(playerState2) { PlayerCallbackAction(playerState2, 9) },
            remember(playerState2) { PlayerValueCallback(playerState2, 19) },
            remember(playerState2) { PlayerCallbackAction(playerState2, 10) },
            remember(playerState2) { PlayerCallbackAction(playerState2, 11) },
            retry,
            hasError,
            remember(playerState2) { PlayerCallbackAction(playerState2, 12) },
            remember(playerState2) { OverlayCallback(playerState2, 29) },
            remember(playerState2) { PlayerCallbackAction(playerState2, 0) },
            remember(playerState2) { PlayerCallbackAction(playerState2, 1) },
            remember(playerState2) { PlayerCallbackAction(playerState2, 2) },
            remember(playerState2) { PlayerCallbackAction(playerState2, 3) },
            remember(uiState, playerState2) { PlayerScrollAction(playerState2, uiState, 3) },
            resolve,
            remember(playerState2) { PlayerScrollAction(playerState2, selectedState, 4) },
            remember(playerState2) { PlayerCallbackAction(playerState2, 4) },
            remember(playerState2) { PlayerCallbackAction(playerState2, 5) },
            remember(onDismiss) { CallbackWrapper(onDismiss, 7) },
            visible,
            expandedState.value,
            remember { FloatStateUpdater(scrollState, 3) },
        )
    }
}
