package app.ui.state

import app.state.k1_2

/** Kind 3: a legacy drawer item's focus properties; while the drawer is open, focus does not leave it toward the start. */
class FocusPropertyBlock(val drawerOpen: Boolean, val kind: Int) : (c2.t_2) -> Unit {
    override fun invoke(properties: c2.t_2) {
        if (drawerOpen) properties.f(c2.a0_2.c)
    }
}

/** Kind 22: keeps the int it is given (the sidebar's focused item index) in [state]. */
class IntStateSetter(val kind: Int, val state: k1_2<Int>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        state.value = value as Int
    }
}
