/*
 * Runs two suspend loops gated by enabled. runBufferAdjust waits one second, then calls the
 * loginSeconds callback every 100 ms until its coroutine is cancelled. runAutoHide hides the
 * KeyPressTracker once hideDelayMillis has passed after the latest interaction. If the loop is
 * disabled, it hides a visible tracker at once.
 */
package app.player

import androidx.compose.runtime.State
import ambient.KeyPressTracker
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive

private class BufferAdjustJob(
    private val enabled: Boolean,
    private val showBufferAdjustDialog: State<Boolean>? = null,
    private val loginSeconds: State<(Int) -> Unit>? = null,
    private val keyTracker: KeyPressTracker? = null,
    private val hideDelayMillis: Long = 0L,
) {
    suspend fun runBufferAdjust() {
        val show = showBufferAdjustDialog ?: return
        if (!show.value || !enabled) return
        delay(1_000L)
        var elapsed = 1_000L
        while (coroutineContext.isActive) {
            // Larger steps once the adjustment has run for two seconds.
            val increment = if (elapsed >= 2_000L) 100 else 50
            loginSeconds?.value?.invoke(increment)
            delay(100L)
            elapsed += 100L
        }
    }

    suspend fun runAutoHide() {
        val tracker = keyTracker ?: return
        if (!enabled) {
            if (tracker.visible.value) {
                tracker.hide()
            }
            return
        }
        // collectLatest cancels a pending delay when a new interaction arrives, so the tracker
        // hides only after a full period without input.
        tracker.lastInteraction.collectLatest {
            delay(hideDelayMillis)
            tracker.hide()
        }
    }
}
