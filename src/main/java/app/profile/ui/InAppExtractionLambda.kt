/*
 * Holds three suspend helpers for the profile UI and a suspend-lambda class that wraps the first.
 * One helper raises a PIN-updating flag, runs a repository call, launches a catalog refresh on
 * success, then clears the flag and reports the outcome. Another clears a play flag, waits, and
 * sets it again only if playback, initialization and a resumed lifecycle all still hold. The
 * trailer extractor shares the client's rate limiter, whose failure count and retry time are read
 * and written under a lock on that limiter.
 */
package app.profile.ui

import android.util.Log
import app.design.tokens.executeWithCallback
import app.media2.YoutubeApiClient
import app.media2.ConfigLockException
import app.media2.SignInRequiredException
import app.media2.TrailerResult
import app.state.MutableState
import app.state.State
import app.ui.ViewModelSuspendLambda
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

/**
 * isPinUpdating stays true across the repository call and the catalog launch, and onResult runs
 * only after it is cleared.
 */
suspend fun syncAndNotify(store: CacheController, listId: Int, text: String, onResult: (Boolean) -> Unit) {
    // A. Set loading state
    store.isPinUpdating.value = true
    
    // B. Run sync through the repository
    val result = store.repository.runOnIoWithIntAndText(listId, text)
    val isSuccess = result.isSuccess
    
    // C. Trigger catalog update
    if (isSuccess) {
        // The catalog refresh for this list id runs only after a successful sync, with early set
        // to false.
        executeWithCallback(
            store.catalogKeys.context, 
            ViewModelSuspendLambda(store.catalogKeys, listId, early = false)
        )
    }
    
    // D. Unset loading and callback
    store.isPinUpdating.value = false
    onResult.invoke(isSuccess)
}

// Waits before setting playState, and only sets it while still playing, initialized and resumed.
suspend fun revealAfterDelay(
    isPlaying: State<Boolean>, 
    playState: MutableState<Boolean>, 
    seconds: Int, 
    initialized: Boolean, 
    owner: LifecycleOwner
) {
    if (!isPlaying.value) {
        playState.value = false
        return
    }

    // Negative seconds count as 0, so both -2 and 0 give the 370 ms wait, while 3 gives 3000 ms.
    val duration = seconds.coerceAtLeast(0)
    // playState is cleared before waiting, so it reads false for the whole delay.
    playState.value = false
    
    // Delay logic: if seconds is 0, wait 370ms, otherwise seconds * 1000
    val delayMs = if (duration == 0) 370L else duration * 1000L
    delay(delayMs)
    
    // isPlaying is read again because it may have changed during the delay, while initialized is
    // the value passed in at call time.
    if (isPlaying.value && initialized) {
        // Only allow if lifecycle is at least RESUMED
        val isResumed = owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        if (isResumed) {
            playState.value = true
        }
    }
}

// Runs extraction under a timeout, retrying once with a fresh watch config when every client asks to sign in.
suspend fun extractTrailer(
    videoId: String, 
    client: YoutubeApiClient, 
    attempt: Boolean, 
    attemptCount: Int
): TrailerResult? {
    if (videoId.isBlank()) return null

    val state = client.rateLimiter
    if (state.isRateLimited()) {
        // This is the time left until retryAt, clamped at zero in case the clock has already
        // passed it.
        val delayMs = synchronized(state) {
            (state.retryAt - state.clock().toLong()).coerceAtLeast(0L)
        }
        Log.w("InAppYouTubeExtractor", "YouTube is rate limiting, skipping extraction for another ${delayMs / 1000}s: ${client.toWatchUrl(videoId)}")
        return null
    }

    Log.d("InAppYouTubeExtractor", "Starting Kotlin extraction for ${client.toWatchUrl(videoId)}")
    
    val result = try {
        // Each attempt has its own 30 s limit, so a sign-in retry can take up to 60 s. A
        // SignInRequiredException from the retry falls through to the outer handler.
        try {
            withTimeout(30000) {
                client.extract(videoId, false)
            }
        } catch (e: SignInRequiredException) {
            Log.d("InAppYouTubeExtractor", "Every client asked to sign in, retrying with a fresh watch config")
            withTimeout(30000) {
                client.extract(videoId, true)
            }
        }
    } catch (_: TimeoutCancellationException) {
        Log.w("InAppYouTubeExtractor", "Kotlin extractor timed out for $videoId")
        null
    } catch (e: CancellationException) {
        throw e
    } catch (e: ConfigLockException) {
        val cooldownMs = synchronized(state) {
            // The backoff uses the failure count from before the increment and doubles from 60 s.
            // Counts 0, 1, 2 and 3 give 60, 120, 240 and 480 s, and 4 or more gives 960 s, which
            // is capped to 900 s.
            val backoff = minOf(60_000L shl minOf(state.failures++, 4), 15 * 60_000L)
            state.retryAt = state.clock().toLong() + backoff
            backoff
        }
        Log.w("InAppYouTubeExtractor", "YouTube is rate limiting (${e.message}), pausing extraction for ${cooldownMs / 1000}s")
        null
    } catch (e: SignInRequiredException) {
        Log.w("InAppYouTubeExtractor", "Every client still asks to sign in with a fresh watch config for $videoId")
        null
    } catch (e: Exception) {
        Log.e("InAppYouTubeExtractor", "Kotlin extractor failed for $videoId: ${e.message}")
        null
    }

    if (result == null) {
        Log.w("InAppYouTubeExtractor", "Kotlin extraction returned no playable source for ${client.toWatchUrl(videoId)}")
        return null
    }

    // A success resets the limiter, so the next lock failure backs off from 60 s again.
    synchronized(state) {
        state.failures = 0
        state.retryAt = 0L
    }
    Log.d("InAppYouTubeExtractor", "Kotlin extraction success for ${client.toWatchUrl(videoId)} (video=${client.toWatchUrl(result.videoId)}, audioPresent=${!result.audioUrl.isNullOrBlank()})")
    
    return result
}

/**
 * The PIN prompt's removal of a profile's PIN (SimklCollector: VerifyCurrentForRemove), launched in the
 * profile screen's scope: runs [syncAndNotify] with the profile's id and the PIN entered.
 */
class InAppExtractionLambda(
    private val controller: CacheController,
    private val profileId: Int,
    private val pin: String,
    private val onResult: (Boolean) -> Unit,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Delegates to syncAndNotify with the fields captured at construction.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = syncAndNotify(controller, profileId, pin, onResult)
}
