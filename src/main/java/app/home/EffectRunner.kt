/*
 * Runs one short suspending effect on a single state, chosen by mode: mode 0 sets a flag once, and
 * the other modes clear a transient value after a fixed wait.
 */
package app.home

import app.state.MutableState
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

class EffectRunner(private val mode: Int, private val state: MutableState<Any?>) {

    suspend fun run() {
        when (mode) {
            0 -> {
                // The yield gives other coroutines a turn before the flag becomes true; a flag
                // that is already set is left as it is.
                if (!isFlagSet(state)) {
                    yield()
                    state.value = true
                }
            }
            1 -> {
                if (state.value as String? != null) {
                    // After the 2.6 s wait the value is cleared without checking it again; mode 2
                    // waits 2 s and any other mode 3 s in the same way.
                    delay(2_600L)
                    state.value = null
                }
            }
            2 -> {
                if (state.value as Boolean) {
                    delay(2_000L)
                    state.value = false
                }
            }
            else -> {
                if (state.value as String? != null) {
                    delay(3_000L)
                    state.value = null
                }
            }
        }
    }
}

/** Whether the one-shot flag that mode 0 sets is already set. */
private fun isFlagSet(state: MutableState<Any?>): Boolean = state.value as Boolean
