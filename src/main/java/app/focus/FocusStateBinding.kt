package app.focus

import app.state.k1_2

/** Keeps a focus flag in step with a control's focus state (app.ui.CallbackAdapter2 kind 11). */
object FocusStateBinding {
    /** Writes whether the control is focused into [state]. */
    @JvmStatic
    fun updateFocusState(focusState: c2.j0_2, state: k1_2<Any?>) {
        state.value = focusState.b()
    }
}
