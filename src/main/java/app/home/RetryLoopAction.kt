/*
 * Calls provider.a() up to a fixed number of times until one attempt counts as a success,
 * suspending between failed attempts. Mode 0 uses the call's Boolean result; any other mode treats
 * a call that returns without throwing as a success.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext

internal class RetryLoopAction(
    private val mode: Int,
    private val provider: c2.a0_2,
) {

    suspend operator fun invoke(`scope`: CoroutineScope) {
        invokeSuspend()
    }

    // Tries the request up to six times, waiting on the frame clock between attempts.
    private suspend fun invokeSuspend() {
        val limit: Int = 6
        var attempt: Int = 0
        while (attempt < limit) {
            val results: Boolean =
                try {
                    if (mode == 0) {
                        provider.a()
                    } else {
                        provider.a()
                        true
                    }
                } catch (e: Throwable) {
                    false
                }
            if (results) {
                return
            } else {
                if (mode == 0) {
                    h1.d1_2.a(coroutineContext).j { }
                } else {
                    h1.d1_2.a(coroutineContext).j { }
                }
                attempt++
            }
        }
    }
}
