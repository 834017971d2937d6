package app.ui

import androidx.compose.ui.focus.FocusState

/**
 * Focus handlers by kind: 2 keeps whether the item is focused in a state (onFocusChanged); 5, a
 * focusProperties block, hands focus entering the open comment's header on to the comment's requester.
 */
class FocusStateLambda(val target: Any?, val state: Any?, val kind: Int) : (Any?) -> Unit {
    constructor(target: Any?, kind: Int) : this(target, null, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(focus: Any?) {
        if (kind == 5) return (focus as c2.t_2).e(target as c2.a0_2)
        val focused = (focus as FocusState).isFocused
        when (kind) {
            2 -> (state as androidx.compose.runtime.MutableState<Boolean>).value = focused
        }
    }
}
