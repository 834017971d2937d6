package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import kotlinx.coroutines.flow.update

/**
 * The player's controls, with the callbacks that AnimatedPlayerOverlay builds, in its order: where playback stands (the
 * seek bar and the time playback ends at, once the stream has loaded), the play control while paused (PlayPauseAction, as the remote's play key sends it), the
 * sources and the handover to a video player app ([onExternalPlayer], CapturedAction kind 1: null while the stream may not be changed), a media server's retry ([onRetry]: null for other
 * streams), in a watch party its panel ([inParty]), the subtitle dialog ([action10]), the audio dialog ([action12]), the subtitle style panel, the
 * subtitle delay's sync overlay, the stream info overlay, the zoom mode ([action1]), the playback speed sheet and a series' episodes panel; the seek bar's offset from the bottom goes to [onOffset]. The other callbacks are handed in for controls that no first-commit line names; this form shows none of them.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun PlayerControls(
    state: PlayerUiState, host: PlayerHost, titleFocus: FocusRequester, subtitleFocus: FocusRequester, captionFocus: FocusRequester,
    initialFocus: FocusRequester?, action6: () -> Unit, action7: () -> Unit, action8: () -> Unit, action9: () -> Unit,
    onValue: (Any?) -> Unit, action10: () -> Unit, action11: () -> Unit, onRetry: (() -> Unit)?, inParty: Boolean, action12: () -> Unit,
    overlayAction: () -> Unit, action0: () -> Unit, action1: () -> Unit, action2: () -> Unit, action3: () -> Unit,
    onScroll: (Any?) -> Unit, onExternalPlayer: (() -> Any?)?, onSelect: (Any?) -> Unit, action4: () -> Unit, action5: () -> Unit,
    onBack: () -> Unit, visible: Boolean, expanded: Boolean, onOffset: (Float) -> Unit,
) {
    val context = host.viewModel.context
    if (!state.isLoading) {
        val params = host.viewModel.playbackParams.collectAsState().value
        // Laid out, the seek bar reports its offset from the screen's bottom ([onOffset], the first commit's PlayerOffsetReporter).
        PlayerUtils.PlayerSeekBar(true, params.currentPositionMs, params.durationMs, 0, 0, 1f, v2.d0_2.l(x1.n_2.b, PlayerOffsetReporter(0f, onOffset)),
            currentComposer as app.state.Composer, 0)
        // The clock time at which playback ends, at the playback speed.
        PlaybackEndTimeLabel(params.currentPositionMs, params.durationMs, state.playbackSpeed, true, currentComposer as h1.o_2, 0)
    }
    // Paused (by the user, or with the app): the control that plays again.
    if (state.isPaused) Button(onClick = { host.dispatch(PlayPauseAction) }) { Text(context.getString(R.string.player_play)) }
    if (!state.sourceSelectionDisabled) Button(onClick = { host.viewModel.openSourcesPanel() }) { Text(context.getString(R.string.sources_title)) }
    onExternalPlayer?.let { Button(onClick = { it() }) { Text("External player") } }
    onRetry?.let { Button(onClick = it) { Text(context.getString(R.string.action_retry)) } }
    // In a watch party (the overlay's party != null), or where the server runs them: the party panel (openPartyPanel), which
    // starts one without a party (the first commit's InactivePartyContent).
    if (inParty || host.viewModel.partyManager.watchPartyEnabled.collectAsState().value) {
        Button(onClick = { host.viewModel.openPartyPanel() }) { Text("Watch party") }
    }
    // The subtitle and audio dialogs (PlayerCallbackAction kinds 10, 12).
    Button(onClick = action10) { Text(context.getString(R.string.player_subtitles)) }
    Button(onClick = action12) { Text(context.getString(R.string.player_audio)) }
    // The subtitle style panel (showSubtitleStylePanel).
    Button(onClick = { host.viewModel._uiState.update { it.copy(showSubtitleStylePanel = true) } }) { Text(context.getString(R.string.player_subtitle_style)) }
    // The subtitle delay's sync overlay (showSubtitleDelayOverlay), on or off.
    Button(onClick = { host.viewModel._uiState.update { it.copy(showSubtitleDelayOverlay = !it.showSubtitleDelayOverlay) } }) {
        Text(context.getString(R.string.subtitle_tab_delay))
    }
    // The stream info overlay (showPlaybackInfoOverlay).
    Button(onClick = { host.viewModel._uiState.update { it.copy(showPlaybackInfoOverlay = true) } }) { Text("Stream info") }
    // The zoom mode, named by its label: each press steps to the next (PlayerCallbackAction kind 1, the first commit's onToggleAspectRatio).
    Button(onClick = action1) { Text(ZoomModeUtils.labelFor(state.aspectMode, app.ui.BoundFunction(context))) }
    // The playback speed sheet (showSpeedPanel).
    Button(onClick = { host.viewModel._uiState.update { it.copy(showSpeedPanel = true) } }) { Text(context.getString(R.string.player_speed_title)) }
    // A series' episodes panel (showEpisodesPanel).
    if (state.allSeasons.isNotEmpty()) Button(onClick = { host.viewModel._uiState.update { it.copy(showEpisodesPanel = true) } }) {
        Text(context.getString(R.string.player_episodes))
    }
}

/** The media server of the stream playing, for which the controls offer a retry: its address and its kind; null for other streams. */
val PlayerViewModel.serverUrl: String? get() = serverSession()?.session?.baseUrl
val PlayerViewModel.serverType: String? get() = serverSession()?.provider?.displayName
