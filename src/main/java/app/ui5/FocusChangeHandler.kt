/*
 * Handles focus changes for the item at index. It mirrors focus into stateHolder; when the item
 * gains focus, it also records index in selectionState and reports it through onSelected.
 */
package app.ui5

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusChangeHandler(
    private val index: Int,
    private val onSelected: (Int) -> Unit,
    private val stateHolder: MutableState<Boolean>,
    private val selectionState: MutableIntState,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        val focused = state.isFocused
        // Written before the early return, so losing focus also clears the flag.
        stateHolder.value = focused
        if (!focused) {
            return
        }
        if (selectionState.intValue != index) {
            selectionState.intValue = index
        }
        // Fires on every focus gain, even when index was already selected.
        onSelected(index)
    }
}
