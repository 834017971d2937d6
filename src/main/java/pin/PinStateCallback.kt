package pin

import androidx.compose.runtime.MutableState

/** Puts what it is handed into [state] (kind 28: the profile that the profiles settings group's PIN dialog is for). */
class PinStateCallback(@Suppress("unused") private val kind: Int, private val state: MutableState<Any?>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        state.value = value
    }
}
