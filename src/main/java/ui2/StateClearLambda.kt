package ui2

import app.state.MutableState

/** Kind 13: clears the state (the player overlay's selected cast member, so its details show again). */
class StateClearLambda(private val kind: Int, private val state: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = null
    }
}
