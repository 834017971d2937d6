package app.home

import app.state.CompositionLocal

/** Home's composition locals under the name its compiled callers give them (app.ui.ToggleStateAction). */
object HomeComponents {
    /** The holder of home's lazy list state, none until a screen provides it. */
    @JvmField
    val stateHolder: CompositionLocal = CompositionLocal { null }
}
