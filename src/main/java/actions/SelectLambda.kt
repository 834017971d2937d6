package actions

import app.state.MutableState

/** Kind 19: selects the value in the state (the SysalinTr workspace's tab rail, a tab's click). */
class SelectLambda(private val value: Any?, private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = value
    }
}
