package states

/** An int state set from app.ui.CatalogActionLambda kind 2: [value] goes into [state]. */
object IntStates {
    fun update(value: Int, state: app.state.IntState) {
        state.intValue = value
    }
}
