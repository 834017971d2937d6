package app.ui

import app.state.MutableState

/** The D-pad keys (Launcher.isDpadKey) whose hold is a long press in KeyEventHandler3's kind 0. */
object MemberAccessStore : (Int) -> Boolean {
    override fun invoke(keyCode: Int): Boolean = Launcher.isDpadKey(keyCode)
}

/** A held key's long press in KeyEventHandler3: marks the press, as the menu key does, and hands on to [onBack]. */
class MenuKeyAction(val onBack: (() -> Unit)?, val pressedState: MutableState<Boolean>, val kind: Int) : () -> Unit {
    override fun invoke() {
        pressedState.value = true
        onBack?.invoke()
    }
}
