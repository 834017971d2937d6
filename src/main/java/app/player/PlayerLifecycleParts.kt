package app.player

import android.app.PendingIntent
import androidx.media3.session.MediaSession

/** Which engine plays, as the lifecycle handler asks it. */
object HomeSeriesActions {
    /**
     * Whether mpv plays (its own view, which pauses itself), not ExoPlayer: the lifecycle handler
     * then leaves ExoPlayer, its audio focus and its media session alone.
     */
    fun isSeriesPlayback(viewModel: PlayerViewModel): Boolean = viewModel.isUsingMpv()

    /** A resume is deferred while one waits for the user (awaitingUserResume). */
    fun isResumeDeferred(viewModel: PlayerViewModel): Boolean = viewModel.awaitingUserResume

    /** A deferred resume starts at its item's position. */
    fun applyDeferredResume(viewModel: PlayerViewModel, item: com.sysalin.tv.domain.model.WatchProgress) {
        viewModel.resumePositionMs = item.position
    }
}

/** The media session's link to the app. */
object MediaSessionHelper {
    /** The rebuilt session's controls open the app again. */
    fun bind(playbackState: PlayerViewModel) {
        val session: MediaSession = playbackState.mediaSession ?: return
        val context = playbackState.context
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        session.setSessionActivity(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
    }
}
