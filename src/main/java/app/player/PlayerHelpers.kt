package app.player

import android.util.Log

/** The player's small steps that its lifecycle handler (app.home.LifecycleHandler kind 1) takes. */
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
}
