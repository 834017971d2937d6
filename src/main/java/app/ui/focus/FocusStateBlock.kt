package app.ui.focus

import app.state.k1_2

/** Kind 10: an onFocusChanged block that keeps whether the node is focused in [state]. */
class FocusStateBlock(val kind: Int, val state: k1_2<Boolean>) : (c2.i0_2) -> Unit {
    override fun invoke(focus: c2.i0_2) {
        state.value = focus.isFocused
    }
}
