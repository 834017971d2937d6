package app.home

/** A semantics action's body by [tag] (SwitchFunction1 kind 17's click, tag 25): runs [callback] and reports the action handled. */
class CallbackSwitchFunction(private val callback: () -> Any?, private val tag: Int) : () -> Boolean {
    override fun invoke(): Boolean {
        callback()
        return true
    }
}
