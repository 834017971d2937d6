package app.ui.settings

import c2.a0_2
import c2.m_2
import c2.r_2
import app.state.d1_2
import app.state.k1_2
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay

/**
 * Keeps trying to focus the pending target for about 200 ms, one attempt per frame.
 * If no attempt succeeds, focus is moved on instead. The pending target is cleared afterwards.
 */
internal suspend fun waitForConnectionJob(
    cache: Map<Category, a0_2>,
    playerController: m_2,
    highQuality: Boolean,
    resultState: k1_2<Category?>
) {
    // Without a pending target this returns at once and the state is left untouched.
    val connection = resultState.value ?: return
    // The 120 ms wait comes before the deadline is set, so the whole job can take about 320 ms.
    delay(120L)
    // nanoTime is monotonic, so wall-clock changes cannot shorten or stretch the 200 ms window.
    val deadlineNanos = System.nanoTime() + 200_000_000L
    var succeeded = false
    while (true) {
        // The deadline is checked only between attempts, so an attempt that started in time can
        // still succeed after it.
        if (succeeded || System.nanoTime() >= deadlineNanos) {
            if (!succeeded) {
                val speed = if (highQuality) 6 else 4
                (playerController as r_2).i(speed, true)
            }
            // Cleared on both success and timeout, so a later run starts with no stale target.
            resultState.value = null
            return
        }
        val requester = cache[connection]
        succeeded = if (requester != null) {
            // An exception from the attempt counts as a failure and the loop retries.
            runCatching { requester.a() }.getOrDefault(false)
        } else {
            false
        }
        if (!succeeded) {
            // A missing requester also lands here, so retries continue until the deadline.
            d1_2.a(coroutineContext).j(RetryBlock(1))
        }
    }
}
