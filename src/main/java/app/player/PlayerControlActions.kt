package app.player

import app.party2.PartyMedia
import app.party2.WatchPartyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The player's small steps that ActionRunner's actions take. */
object PlayerConstants {
    /** Loads the addons' subtitles when none are listed yet. */
    suspend fun ensureSubtitleLanguages(viewModel: PlayerViewModel) {
        if (viewModel._uiState.value.addonSubtitles.isEmpty()) viewModel.loadAddonSubtitles()
    }

    /** What the player plays, as the watch party shares it. */
    fun buildRequest(viewModel: PlayerViewModel): PartyMedia {
        val state = viewModel._uiState.value
        return PartyMedia(
            viewModel.contentType ?: "", viewModel.contentId ?: "", viewModel.contentType ?: "", viewModel.currentVideoId,
            viewModel.currentSeason, viewModel.currentEpisode, state.title, viewModel.currentEpisodeTitle, state.description,
            viewModel.poster, state.backdrop, state.logo,
        )
    }

    fun setBuffering(viewModel: PlayerViewModel, buffering: Boolean) {
        viewModel._uiState.update { it.copy(isBuffering = buffering) }
    }
}

object ReadyChecker {
    /** The position that playback is to seek to once ready, if any. */
    fun pendingSeek(viewModel: PlayerViewModel): Long? = viewModel.pendingSeekMs ?: viewModel._uiState.value.pendingSeekPositionMs
}

object PlaybackResetHelper {
    /** Plays the current stream again from its start. */
    fun resetPlayback(viewModel: PlayerViewModel) {
        viewModel.pendingSeekMs = null
        viewModel.setPendingSeekPosition(null)
        viewModel.streamLoadJob?.cancel()
        viewModel.streamLoadJob = viewModel.scope.launch { viewModel.loadStream(viewModel.streamUrl, false) }
    }
}

val PlayerViewModel.appScope: CoroutineScope get() = scope
val PlayerViewModel.partyManager: WatchPartyManager get() = party
val PlayerHost.playbackController: PlayerViewModel get() = viewModel

/** The controls' auto-hide timer (controlsHideJob under the name the overlay actions use). */
var PlayerViewModel.autoHideJob: Job?
    get() = controlsHideJob
    set(value) { controlsHideJob = value }

/** Stops a pending menu change so that it cannot undo the state being written. */
fun PlayerViewModel.cancelPendingUpdates() {
    menuAutoDismissJob?.cancel()
    menuAutoDismissJob = null
}

/** Hides the controls after the auto-hide delay (when auto-hide is on). */
suspend fun PlayerViewModel.scheduleAutoHide() {
    if (!autoHideControls) return
    delay(controlsAutoHideDelayMs)
    _uiState.update { it.copy(showControls = false, controlsVisible = false) }
}

/** An overflow menu or a picker is open. */
fun PlayerUiState.hasOpenOverlay(): Boolean = isOverflowOpen || activePicker != null || isPickerExpanded

/** The host changed the party's media: the party takes it, paused at positionMs, for every member. */
fun WatchPartyManager.publishMedia(media: PartyMedia, positionMs: Long) {
    val party = partyState.value.party ?: return
    managerScope.launch {
        val playback = buildPlaybackState(party, false, positionMs, 1f, true, media.buildMediaKey(), party.memberId)
        runWatchPartyCall { it.updatePartyState(party.id, clientIdentity.deviceId(), media, playback) }?.let { handleServerMessage(it, party.id) }
    }
}

/** Fetches the party's playback again, so that the player follows it. */
fun WatchPartyManager.resyncPlayback() {
    managerScope.launch { refresh() }
}

/** Probes the server's clock again and fetches the party, so that times line up anew. */
fun WatchPartyManager.resyncSession() {
    managerScope.launch {
        runLatencyProbe()
        refresh()
    }
}
