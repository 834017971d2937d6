package app.serial

/** Reads [state]'s value for a snapshot observer (kind 2: the value as it is). */
class StateReader(private val state: app.state.StateHolder, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = state.value
}
