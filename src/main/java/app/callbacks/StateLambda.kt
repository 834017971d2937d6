package app.callbacks

import app.state.MutableState

/** Kind 9: an onFocusChanged block that keeps whether the node is focused in [state] (the legacy drawer's profile row). */
class StateLambda(private val kind: Int, private val state: MutableState<Boolean>) : (c2.i0_2) -> Unit {
    override fun invoke(focus: c2.i0_2) {
        state.value = focus.isFocused
    }
}
