package app.details

/** A focus flag kept in a state (app.ui.ClosureDispatcher kind 16). */
object FocusStates {
    @JvmStatic
    fun isSet(state: h1.k1_2<*>): Boolean = state.value as Boolean
}
