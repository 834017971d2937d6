package app.ui

import androidx.compose.ui.focus.FocusState

/**
 * Focus-change handlers by kind: 2 keeps whether the item is focused in a state, 5 hands focus on
 * to the given requester (the open comment's header passes it to the comment).
 */
class FocusStateLambda(val target: Any?, val state: Any?, val kind: Int) : (Any?) -> Unit {
    constructor(target: Any?, kind: Int) : this(target, null, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(focus: Any?) {
        val focused = (focus as FocusState).isFocused
        when (kind) {
            2 -> (state as androidx.compose.runtime.MutableState<Boolean>).value = focused
            5 -> if (focused) (target as app.support.FocusRequester).requestFocus()
        }
    }
}
