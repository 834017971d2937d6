/*
 * Handles a playback error by asking the server for the stream's MIME type and restarting playback
 * when the answer differs. HLS streams are instead retried without a forced type. Otherwise a
 * chain of fallback and recovery handlers runs before an error message is shown. probeStreamFormat
 * is the entry point and calls run with retried set to true.
 */
package app.player

import android.util.Log
import androidx.media3.common.PlaybackException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

private suspend fun PlayerViewModel.run(
    url: String,
    preferDirect: Boolean,
    resumeMs: Long,
    mimeType: String?,
    retried: Boolean,
    error: PlaybackException,
) {
    PlayerErrorHandler.onRetryStarted(this)
    // Probe the stream off the main thread to learn its actual MIME type.
    val reportedMime = withContext(Dispatchers.IO) {
        // The probe uses the view model's streamUrl and requestHeaders. The url parameter is used
        // only by the fallback handlers below.
        StreamProber.probeMimeType(streamUrl, requestHeaders)
    }
    if (reportedMime != null && reportedMime != mimeType) {
        Log.i("PlayerViewModel", "Stream probe resolved mimeType=$reportedMime (was $mimeType). Retrying playback...")
        mimeTypeOverride = reportedMime
        streamOptions = emptyMap()
        // The current player is released before the restart. The resume position is written only
        // when it is positive, so a value of 0 leaves the earlier resumePositionMs in place.
        PlayerLifecycle.release(this, false, false)
        if (resumeMs > 0L) {
            _uiState.update { it.copy(resumePositionMs = resumeMs) }
        }
        startPlayback(streamUrl, requestHeaders, retried = retried)
    } else if (mimeType == "application/x-mpegURL") {
        // A failed HLS stream is retried without a forced MIME type.
        mimeTypeOverride = null
        streamOptions = emptyMap()
        PlayerLifecycle.release(this, false, false)
        if (resumeMs > 0L) {
            _uiState.update { it.copy(resumePositionMs = resumeMs) }
        }
        startPlayback(streamUrl, requestHeaders, retried = retried)
    } else {
        // Each handler returns true once it has taken over. Only when all three decline is the
        // position reset to 0 and the error shown.
        if (PlaybackLauncher.retryWithFallback(this, url, preferDirect)) return
        if (PlayerErrorHandler.handleKnownError(this, error, url)) return
        if (BaseItem.tryRecoverPlayback(this)) return
        val message = PlayerErrorHandler.errorMessage(error, context)
        updatePlaybackParams(currentPositionMs = 0L)
        _uiState.update {
            it.copy(
                isBuffering = false,
                isPlaying = false,
                error = message,
            )
        }
    }
}

/** A stream that the player could not read (PlayerEventListener): its server is asked what it serves, and it plays again. */
suspend fun PlayerViewModel.probeStreamFormat(previousMimeType: String?, positionMs: Long, resume: Boolean, message: String,
                                             isLocalSource: Boolean, error: PlaybackException) =
    run(streamUrl, isLocalSource, positionMs, previousMimeType, true, error)
