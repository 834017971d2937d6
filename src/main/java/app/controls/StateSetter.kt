package app.controls

import androidx.compose.runtime.MutableState

/** Puts the value a menu hands on into its state (kinds 14 and 15: the stream panel's filter and sort choices). */
class StateSetter(private val kind: Int, private val state: MutableState<Any?>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        state.value = value
    }
}

/** Opens or closes what a Boolean state shows (kind 26: the stream panel's filter menu). */
class StateToggleAction(private val kind: Int, private val state: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        state.value = state.value != true
    }
}
