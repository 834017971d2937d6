package app.player

import androidx.media3.common.Player
import androidx.media3.exoplayer.SeekParameters
import app.party2.PartyEnded
import app.party2.PartyMedia
import app.party2.PartyUpdateLambda
import app.party2.PartyRemoved
import app.party2.WatchPartyManager
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.transformWhile
import com.manitux.nuviotv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The player's small steps that ActionRunner's actions take. */
object PlayerConstants {
    /** Whether the seek bar shows a preview frame while seeking (this build has no preview frames). */
    const val SEEK_PREVIEW_ENABLED = false

    /** Whether the track selection is left as it is after the first frame. */
    fun deferTrackSelectionReset(): Boolean = false

    /** Loads the addons' subtitles when none are listed yet. */
    suspend fun ensureSubtitleLanguages(viewModel: PlayerViewModel) {
        if (viewModel._uiState.value.addonSubtitles.isEmpty()) viewModel.fetchAddonSubtitles()
    }

    /** What the player plays, as the watch party shares it (PlaybackSyncKt's buildRequest). */
    fun buildRequest(viewModel: PlayerViewModel): PartyMedia = viewModel.buildRequest()

    fun setBuffering(viewModel: PlayerViewModel, buffering: Boolean) {
        viewModel._uiState.update { it.copy(isBuffering = buffering) }
    }
}

object ReadyChecker {
    /** The player has the stream ready to play. */
    fun isReady(viewModel: PlayerViewModel): Boolean = viewModel.player?.playbackState == androidx.media3.common.Player.STATE_READY

    /** A subtitle that the user asked for is still to be applied: the one the player selected is not remembered. */
    fun isSubtitleSelectionLocked(viewModel: PlayerViewModel): Boolean = viewModel.pendingSubtitleRequest != null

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

/** Hides the controls after the first commit's auto-hide time unless a dialog or panel is open (when auto-hide is on). */
suspend fun PlayerViewModel.scheduleAutoHide() {
    if (!autoHideControls) return
    runControlsAutoHide()
}

/** An overflow menu or a picker is open. */
fun PlayerUiState.hasOpenOverlay(): Boolean = isOverflowOpen || activePicker != null || isPickerExpanded

/** The host changed the party's media: the party takes it, paused at positionMs, for every member. */
fun WatchPartyManager.publishMedia(media: PartyMedia, positionMs: Long) {
    managerScope.launch { app.privavia.IndexingJob.syncWatchParty(this@publishMedia, media, positionMs) }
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

/** The host's or a member's own playback becomes the party's: its rate, position and whether it is paused. */
fun WatchPartyManager.publishPlayback(rate: Float, positionMs: Long, paused: Boolean) {
    managerScope.launch { PartyUpdateLambda(this@publishPlayback, !paused, positionMs, rate, clock.getServerTimeMs())() }
}

/**
 * Follows the watch party while this device is in one: the sync pass and the party's notices (PlaybackSyncKt), for the
 * party the player opens in or one begun while it shows (its view is there); a player left under another screen stays out.
 */
suspend fun PlayerViewModel.observePartySession() {
    var opening = true
    partyManager.partyState.map { it.party != null }.distinctUntilChanged().collect { inParty ->
        if (inParty && (opening || playerView != null)) startPartySync()
        opening = false
    }
}

/** The party's notices (members coming and going, the media changing ...) as short toasts (the first commit's PartyEventToaster kind 0), until the party ends or this member left it. */
suspend fun PlayerViewModel.observePartyEvents() {
    val member = partyManager.partyState.value.party?.memberId
    partyManager.events.takeWhile { partyManager.partyState.value.party?.memberId.let { it == null || it == member } }
        .transformWhile { emit(it); it != PartyEnded && it != PartyRemoved }.collect(app.party.PartyEventToaster(context, 0))
}

/** Hides the party message after a while. */
suspend fun PlayerViewModel.hidePartyMessageLater() {
    delay(4000L)
    _uiState.update { it.copy(isPartyMessageVisible = false) }
}

/** A stream switch is under way. */
val PlayerViewModel.isStreamSwitching: Boolean get() = _uiState.value.isSwitchingSource

/** The player has its stream ready to play. */
val PlayerViewModel.isPlayerReady: Boolean get() = player?.playbackState == Player.STATE_READY

/** The stream is a file on this device (a local path, file or content URI), which another device cannot open. */
val PlayerViewModel.isLocalFile: Boolean get() = streamUrl.startsWith("/") || streamUrl.startsWith("file:") || streamUrl.startsWith("content:")

fun PlayerViewModel.hasActivePlayer(): Boolean = player != null

fun PlayerViewModel.isPlaying(): Boolean = player?.isPlaying == true

/** Where playback stands; null without a player. */
fun PlayerViewModel.currentPositionMs(): Long? = player?.currentPosition

/** The stream's length; not positive while unknown. */
fun PlayerViewModel.durationMs(): Long = player?.duration ?: 0L

fun PlayerViewModel.seekTo(positionMs: Long, parameters: SeekParameters) {
    player?.run {
        setSeekParameters(parameters)
        seekTo(positionMs)
    }
}

fun PlayerViewModel.setSpeed(speed: Float) {
    player?.setPlaybackSpeed(speed)
}

fun PlayerViewModel.setPaused(paused: Boolean) {
    player?.playWhenReady = !paused
}

/** Keeps the controls up while paused (no auto-hide). */
fun PlayerViewModel.showControlsWhilePaused() {
    controlsHideJob?.cancel()
    _uiState.update { it.copy(showControls = true, controlsVisible = true) }
}

fun PlayerViewModel.clearPauseOverlay() {
    pauseOverlayJob?.cancel()
    _uiState.update { it.copy(showPauseOverlay = false) }
}

/** Saves the watch progress every progressSaveIntervalMs while playing. */
fun PlayerViewModel.startWatchProgressSync() {
    progressSyncJob?.cancel()
    progressSyncJob = scope.launch {
        while (true) {
            delay(progressSaveIntervalMs)
            flushWatchProgress()
        }
    }
}

fun PlayerViewModel.stopWatchProgressSync() {
    progressSyncJob?.cancel()
    progressSyncJob = null
}

/** Focus goes back to the player's view. */
fun PlayerViewModel.restorePlayerFocus() {
    playerView?.requestFocus()
}
