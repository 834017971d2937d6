package ambient

import android.os.SystemClock
import kotlinx.coroutines.delay

/**
 * Shows the overlay once [timeoutMillis] have passed since the given
 * interaction time.
 */
class AutoShowLambda(
    private val timeoutMillis: Long,
    private val tracker: KeyPressTracker,
) : suspend (Long) -> Unit {
    override suspend fun invoke(lastInteraction: Long) {
        // Example: timeout 30000, interaction at 1000, now 5000 waits 26000 ms; negative remaining
        // returns at once.
        val remaining: Long = timeoutMillis + lastInteraction - SystemClock.uptimeMillis()
        delay(remaining)
        tracker._visible.value = true
    }
}
