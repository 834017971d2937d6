/*
 * Acts as a focus-change listener that reacts only at the moment focus is gained. At that moment
 * it compares two caller-owned long states and either calls back with its fixed target or clears
 * the anchor. previousState carries the last seen focus flag from one call to the next.
 */
package app.ui.settings

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Calls [callback] with [target] when focus is gained, unless both timestamps match,
 * in which case the anchor is reset to -1 instead.
 */
class StateObserver(
    private val callback: (Item) -> Unit,
    private val target: Item,
    private val previousState: MutableState<Boolean>,
    private val anchorTime: MutableLongState,
    private val clockTime: MutableLongState,
    private val mode: Int,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        when (mode) {
            0 -> {
                val wasActive = previousState.value
                // The flag is stored before the check, so a loss of focus re-arms the next gain.
                previousState.value = state.isFocused
                // Only a change from unfocused to focused counts, so repeated focused events in a
                // row do nothing. For example, with anchor 5 and clock 5 the anchor becomes -1 and
                // there is no callback. The next gain then sees -1 against 5 and calls back.
                val justFocused = !wasActive && state.isFocused
                if (justFocused) {
                    if (anchorTime.longValue != clockTime.longValue) callback(target)
                    else anchorTime.longValue = -1L
                }
            }
            else -> {
                val wasActive = previousState.value
                previousState.value = state.isFocused
                val justFocused = !wasActive && state.isFocused
                if (justFocused) {
                    if (anchorTime.longValue != clockTime.longValue) callback(target)
                    else anchorTime.longValue = -1L
                }
            }
        }
    }
}
