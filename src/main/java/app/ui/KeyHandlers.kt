package app.ui

import android.view.KeyEvent
import app.player.PostPlayState

/**
 * Key handlers picked by kind: 3 is the post-play overlay's: while its state is active, a Back press runs [onPrimary]
 * (the overlay closes) and a Menu press [onSecondary] (the next recommendation); other keys go on to the focused button.
 */
class KeyHandlers(private val state: PostPlayState, private val onPrimary: Function0<*>, private val onSecondary: Function0<*>, private val kind: Int) :
    (Any?) -> Boolean {
    override fun invoke(event: Any?): Boolean {
        val key = (event as p2.b_2).a
        if (!state.isActive || key.action != KeyEvent.ACTION_DOWN) return false
        when (key.keyCode) {
            KeyEvent.KEYCODE_BACK -> onPrimary()
            KeyEvent.KEYCODE_MENU -> onSecondary()
            else -> return false
        }
        return true
    }
}
