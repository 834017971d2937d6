package app.player

import android.content.Context
import androidx.media3.common.PlaybackException
import com.manitux.nuviotv.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.Request

/** How the player meets a playback error before it shows it (StreamProbeRetry). */
object PlayerErrorHandler {
    /** A retry begins: the error goes and the player shows that it loads. */
    fun onRetryStarted(viewModel: PlayerViewModel) {
        viewModel._uiState.update { it.copy(error = null, isBuffering = true) }
    }

    /** An error that the player gets past itself: a live stream behind its window is prepared again at its live edge. */
    fun handleKnownError(viewModel: PlayerViewModel, error: PlaybackException, url: String): Boolean {
        if (error.errorCode != PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) return false
        val player = viewModel.player ?: return false
        player.prepare()
        player.play()
        return true
    }

    /** The text shown for an error: its own message, else that the stream could not be played. */
    fun errorMessage(error: PlaybackException, context: Context): String =
        error.message?.takeIf { it.isNotBlank() } ?: context.getString(R.string.player_error_play_stream_failed)

    /** The text shown for an error that a load threw: its own message, else the fallback. */
    fun describe(error: Throwable, context: Context, fallbackMessage: String): String = error.message?.takeIf { it.isNotBlank() } ?: fallbackMessage

    /** The screen's playing, paused and buffering flags as the player has them now. */
    fun syncPlaybackStatus(viewModel: PlayerViewModel) {
        val player = viewModel.player ?: return
        val buffering = player.playbackState == androidx.media3.common.Player.STATE_BUFFERING
        viewModel._uiState.update { it.copy(isPlaying = player.isPlaying, isBuffering = buffering, isPaused = !player.playWhenReady) }
    }

    /** An error reached the player: it is counted, and its code kept. */
    fun onErrorReceived(viewModel: PlayerViewModel) {
        viewModel.errorReported = true
        viewModel.errorRetryCount++
        viewModel.lastErrorCode = viewModel.player?.playerError?.errorCode
    }

    /** A network error that reconnecting at the same position may get past (Media3's I/O codes). */
    fun isReconnectableError(error: PlaybackException): Boolean = error.errorCode in 2000..2008

    /** Before the player is built again: the position is saved and the old player goes. */
    fun prepareRebuild(viewModel: PlayerViewModel) {
        PlayerLifecycle.release(viewModel, true, false)
        onRetryStarted(viewModel)
    }
}

/** Asks a stream's server what it serves. */
object StreamProber {
    /** The MIME type that the server gives url (HLS under the player's name), or null when it names none or fails. */
    fun probeMimeType(url: String, headers: Map<String, String>): String? = runCatching {
        val request = Request.Builder().url(url).head().apply { headers.forEach { (k, v) -> header(k, v) } }.build()
        HttpClientHolder.client.newCall(request).execute().use { response ->
            val type = response.header("Content-Type")?.substringBefore(';')?.trim()?.lowercase()
            when {
                !response.isSuccessful || type.isNullOrEmpty() || type == "application/octet-stream" -> null
                type == "application/vnd.apple.mpegurl" || type == "application/x-mpegurl" || type == "audio/mpegurl" -> "application/x-mpegURL"
                else -> type
            }
        }
    }.getOrNull()
}

/** The player's own lifetime apart from the view model's. */
object PlayerLifecycle {
    /** Lets the current player go (a new one is built by the next start); saveProgress keeps the position reached first, stopMpv also stops the mpv surface. */
    fun release(viewModel: PlayerViewModel, saveProgress: Boolean, stopMpv: Boolean) {
        if (saveProgress) viewModel.flushWatchProgress()
        viewModel.stopPositionTracking()
        if (stopMpv) viewModel.stopMpvPlayback()
        viewModel.player?.release()
        viewModel.player = null
    }
}

/** Other ways of playing a stream that failed. */
object PlaybackLauncher {
    /** With mpv playing, the stream plays on ExoPlayer from where it stood; false when there is no other engine to try. */
    fun retryWithFallback(viewModel: PlayerViewModel, url: String, preferDirect: Boolean): Boolean =
        viewModel.tryFallbackToExoPlayer(viewModel.context.getString(R.string.player_error_play_stream_failed), true)

    /**
     * Opens [streamUrl] again on the player, as a resume relaunches the stream it had (app.home.LifecycleHandler):
     * from its start, a pending start offset in the state being where it seeks once ready; without
     * [playImmediately] it stays paused. [title] is the one the screen already shows.
     */
    fun launch(playbackState: PlayerViewModel, streamUrl: String, title: String, playImmediately: Boolean) {
        playbackState.scope.launch {
            playbackState.loadStream(streamUrl, false)
            if (!playImmediately) playbackState.player?.pause()
        }
    }
}

/** Starts url afresh on a new player with headers, at the resume position that the state keeps (StreamProbeRetry's retries). */
fun PlayerViewModel.startPlayback(url: String, headers: Map<String, String>, retried: Boolean = false) {
    streamUrl = url
    requestHeaders = headers
    hasAttemptedRecovery = hasAttemptedRecovery || retried
    scope.launch {
        loadStream(url, false)
        _uiState.value.resumePositionMs?.let { player?.seekTo(it) }
    }
}
