package app.player

import android.view.KeyEvent

/**
 * The reset row's handlers (ResetButtonItem). Kind 4, the key handler of row [index]: the confirm
 * key's release runs [onReset] and is consumed; other keys pass on.
 */
class ResetAction(private val index: Int, private val kind: Int, private val onReset: () -> Unit) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? {
        val key = event as p2.b_2
        val confirm = key.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || key.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_ENTER
        if (kind != 4 || !confirm || key.nativeKeyEvent.action != KeyEvent.ACTION_UP) return false
        onReset()
        return true
    }
}
