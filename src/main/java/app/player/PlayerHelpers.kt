package app.player

import android.util.Log
import androidx.media3.common.Player
import app.mediaserver.PlaybackCommand
import kotlinx.coroutines.flow.update

/** The player's small steps that its lifecycle handler (app.home.LifecycleHandler kind 1) and its event listener (PlayerEventListener) take. */
object PlayerHelpers {
    /** Writes one playback event with its detail to the player's log. */
    fun logEvent(viewModel: PlayerViewModel, event: String, detail: String) {
        Log.d("PlayerViewModel", "$event ${viewModel.currentStreamUrl} $detail")
    }

    /** Stops following the position while paused, and saves where the video stands. */
    fun pauseTracking(viewModel: PlayerViewModel) {
        viewModel.positionPollJob?.cancel()
        viewModel.positionPollJob = null
        viewModel.flushWatchProgress()
    }

    /** Ends a seek in progress. */
    fun clearSeekFlag(viewModel: PlayerViewModel) {
        viewModel.seekInProgress = false
    }

    /** Drops the feedback that a seek still had to show. */
    fun clearPendingFlag(viewModel: PlayerViewModel) {
        viewModel.seekFeedbackPending = false
    }

    fun trace(viewModel: PlayerViewModel, event: String, detail: String) = logEvent(viewModel, event, detail)

    /** Playback goes on: the pause overlay and the paused state go. */
    fun clearPauseState(viewModel: PlayerViewModel) {
        viewModel.clearPauseOverlay()
        viewModel._uiState.update { it.copy(isPaused = false) }
    }

    /** The position, and the subtitle lines it reaches, are followed while playing. */
    fun startProgressUpdates(viewModel: PlayerViewModel) = viewModel.startPositionTracking()

    /** While playing, the watch progress is saved every progressSaveIntervalMs. */
    fun startWatchTimeTracking(viewModel: PlayerViewModel) = viewModel.startWatchProgressSync()

    /** Playing again after a pause: a media server's session hears that it plays. */
    fun onPlaybackResumed(viewModel: PlayerViewModel) {
        viewModel.pausedByParty = false
        viewModel.serverSession()?.sendCommand(PlaybackCommand.PROGRESS, viewModel.player?.currentPosition ?: viewModel.lastPositionMs, false)
    }

    fun scheduleControlsAutoHide(viewModel: PlayerViewModel) = viewModel.scheduleControlsHide()

    /** The user paused: the screen shows it paused, with its controls up. */
    fun onUserPaused(viewModel: PlayerViewModel) {
        viewModel._uiState.update { it.copy(isPaused = true) }
        viewModel.showControlsWhilePaused()
    }

    fun saveWatchProgress(viewModel: PlayerViewModel) = viewModel.flushWatchProgress()

    /** Not playing: the position is read one last time, and neither it nor the watch progress is followed any more. */
    fun stopProgressUpdates(viewModel: PlayerViewModel) {
        refreshPlaybackState(viewModel)
        viewModel.positionPollJob?.cancel()
        viewModel.positionPollJob = null
        viewModel.stopWatchProgressSync()
    }

    /** Paused while the stream buffers: the screen shows it paused. */
    fun onPausedWhileBuffering(viewModel: PlayerViewModel) {
        viewModel._uiState.update { it.copy(isPaused = viewModel.player?.playWhenReady != true) }
    }

    /** Playback stopped (ended or went idle): the progress was saved; a media server's session hears the position. */
    fun onStopped(viewModel: PlayerViewModel) {
        viewModel.serverSession()?.sendCommand(PlaybackCommand.PROGRESS, viewModel.player?.currentPosition ?: viewModel.lastPositionMs, true)
    }

    /** Playback paused: where it stands is saved and scrobbled as a pause, and a media server's session hears the pause. */
    fun onPaused(viewModel: PlayerViewModel) {
        viewModel.flushWatchProgress()
        viewModel.serverSession()?.sendCommand(PlaybackCommand.PAUSE, viewModel.player?.currentPosition ?: viewModel.lastPositionMs, true)
    }

    /** Playback halted: the screen shows it paused unless it plays on by itself. */
    fun onPlaybackHalted(viewModel: PlayerViewModel) {
        viewModel._uiState.update { it.copy(isPaused = viewModel.player?.playWhenReady != true) }
    }

    /** A video shorter than a minute does not count as a finished episode (no next-episode card). */
    fun isTooShortForCompletion(durationMs: Long): Boolean = durationMs < 60_000L

    /** The playback params (duration, position, whether it plays) as the player reports them now. */
    fun refreshPlaybackState(viewModel: PlayerViewModel) {
        val player = viewModel.player ?: return
        val position = player.currentPosition
        viewModel.lastPositionMs = position
        viewModel.updatePlaybackParams(player.duration, position, position, player.isPlaying)
    }

    fun onPlaybackEnded(viewModel: PlayerViewModel) = viewModel.onPlaybackEnded()

    /** Playback failed: the position reached is saved and no longer followed. */
    fun onPlaybackFailed(viewModel: PlayerViewModel) {
        viewModel.flushWatchProgress()
        stopProgressUpdates(viewModel)
    }

    fun onAudioTracksUpdated(viewModel: PlayerViewModel, tracks: List<IntHolder>, selectedIndex: Int) {
        viewModel.audioTrackCount = tracks.size
        viewModel.selectedAudioTrackId = tracks.getOrNull(selectedIndex)?.trackId
    }
}
