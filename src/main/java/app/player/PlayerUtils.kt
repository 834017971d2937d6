package app.player

import androidx.compose.runtime.MutableState

/** The player screen's small state steps that other screens' effects call. */
object PlayerUtils {
    /** Ends the state's pending flag (an effect whose condition no longer holds clears it). */
    @JvmStatic
    fun handleState(state: MutableState<in Boolean>) {
        state.value = false
    }
}
