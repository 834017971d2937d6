/*
 * Passes the current value of state to callback: for mode 0 the media of the held PartySession
 * (null if none), otherwise the held Boolean.
 */
package app.party

import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.party.PartySession

class StateCollector(
    private val mode: Int,
    private val callback: (Any?) -> Unit,
    private val state: MutableState<*>,
) {
    fun collect() {
        if (mode == 0) {
            callback((state.value as PartySession?)?.media)
        } else {
            callback(state.value as Boolean)
        }
    }
}
