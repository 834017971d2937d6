package app.input

import android.view.KeyEvent

/**
 * The remote's press-and-hold (KeyEventHandler): a key that [filter] accepts, held until it
 * repeats, runs the action once at its first repeat; its later repeats are consumed too.
 */
object MediaKeyDispatcher {
    fun handle(event: KeyEvent, filter: (Int) -> Boolean, action: () -> Any?): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN || event.repeatCount == 0 || !filter(event.keyCode)) return false
        if (event.repeatCount == 1) action()
        return true
    }
}
