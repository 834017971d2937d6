package app.callbacks

import androidx.compose.runtime.MutableState

/**
 * A section chosen from the sidebar (its route), picked by kind: 20 (the panel sidebar) and 21 (the
 * drawer) set [state], the main screen's flag that its content takes the focus.
 */
class StateCallback(private val kind: Int, private val state: MutableState<Boolean>) : (String) -> Unit {
    override fun invoke(route: String) {
        when (kind) {
            20, 21 -> state.value = true
            else -> error("StateCallback kind $kind is not in the build")
        }
    }
}
