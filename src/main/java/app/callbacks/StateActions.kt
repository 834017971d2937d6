package app.callbacks

import androidx.compose.runtime.MutableState

/**
 * Callbacks that set a screen's state, picked by kind: 12 closes the addon removal's confirmation; 14 starts editing the addon manager's URL
 * field; 19 turns the post-play details' toggle over; 27 clears the profile list's
 * action, 28 the PIN prompt's error. The other kinds come with their screens.
 */
class StateActions(private val kind: Int, private val state: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            12, 27, 28 -> (state as MutableState<Any?>).value = null
            14 -> (state as MutableState<Boolean>).value = true
            19 -> (state as MutableState<Boolean>).value = !(state.value as Boolean)
            else -> error("StateActions kind $kind is not in the build")
        }
    }
}
