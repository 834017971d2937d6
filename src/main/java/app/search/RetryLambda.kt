package app.search

import c2.Requester
import app.state.FrameClocks
import app.state.MutableValue
import io.ktor.websocket.a_2
import kotlin.coroutines.coroutineContext

/**
 * Does nothing unless [enabled]. For an [attemptIndex] inside `0 until maxAttempts` it calls
 * [retryOwner] before and after waiting twice on the context's clock. At the end it either clears
 * [flagState] and resets [attemptState] to -1, or calls [onExhausted] when the flag was not set.
 */
internal suspend fun retryLambda(
    enabled: Boolean,
    attemptIndex: Int,
    maxAttempts: Int,
    onExhausted: () -> Unit,
    retryOwner: Requester,
    flagState: MutableValue<Boolean>,
    attemptState: MutableValue<Int>,
) {
    if (!enabled) return

    // An index outside 0 until maxAttempts skips both requests and the wait, and goes straight to
    // the final step.
    if (attemptIndex < 0 || attemptIndex >= maxAttempts) {
        if (flagState.value) {
            flagState.value = false
            attemptState.value = -1
        } else {
            onExhausted()
        }
        return
    }

    // Request failures are swallowed so the two-frame wait and the final step still run.
    try {
        retryOwner.request()
    } catch (_: Exception) {
        // Failures here are ignored.
    }

    repeat(2) {
        FrameClocks.of(coroutineContext).awaitFrame(a_2(5))
    }

    try {
        retryOwner.request()
    } catch (_: Exception) {
        // Failures here are ignored.
    }

    // onExhausted runs only when the flag was already clear.
    if (flagState.value) {
        flagState.value = false
        attemptState.value = -1
    } else {
        onExhausted()
    }
}
