/*
 * Waits, then asks the callback to clear one status slot: kind 0 checks shortStatus and waits 3000
 * ms, any other kind checks longStatus and waits 5000 ms.
 */
package app.actions

import kotlinx.coroutines.delay

internal class DelayedStatusCoroutine(
    private val kind: Int,
    private val model: AuthRepository,
    private val callback: Participant,
) {

    suspend fun run() {
        when (kind) {
            0 -> {
                // Clears the status once it has been shown for a while.
                if (model.shortStatus != null) {
                    delay(3000L)
                    // The null check runs once before the delay, so a status that was null at the
                    // start is never cleared, even if one appears during the wait.
                    callback.clear(AuthorizationScope.SHORT)
                }
            }
            else -> {
                if (model.longStatus != null) {
                    delay(5000L)
                    callback.clear(AuthorizationScope.LONG)
                }
            }
        }
    }
}
