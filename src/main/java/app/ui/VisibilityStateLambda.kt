/*
 * Focus-change callback that copies the item's focus into focusedState. When the item gains focus,
 * it also writes index into the focused-index state. Losing focus leaves both index states
 * unchanged.
 */
package app.ui

import focus.FocusStateImpl
import app.state.MutableState

/** Records focus of the item at [index] and, unless suppressed, remembers it as the saved index. */
class VisibilityStateLambda(
    @JvmField val index: Int,
    @JvmField val ignoreSave: Boolean,
    @JvmField val focusedState: MutableState<Any?>,
    @JvmField val focusedIndexState: MutableState<Any?>,
    @JvmField val pausedState: MutableState<Any?>,
    @JvmField val savedIndexState: MutableState<Any?>,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val focused = (p1 as FocusStateImpl).isFocused
        focusedState.value = focused
        if (focused) {
            val focusedIndexState = this.focusedIndexState
            val index = this.index
            focusedIndexState.value = index
            // The saved index is written only when neither ignoreSave nor the paused flag is set.
            // For example, index 3 gaining focus while paused updates only the focused index.
            if (!ignoreSave && !(pausedState.value as Boolean)) {
                savedIndexState.value = index
            }
        }
        return Unit
    }
}
