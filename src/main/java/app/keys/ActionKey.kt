package app.keys

/** An action under its key; app.actions.ActionRunner runs it (SwitchFunction0 kind 6). */
fun interface ActionKey {
    fun perform()
}
