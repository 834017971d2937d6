package app.home

import android.view.KeyEvent

/** The keys whose press-and-hold opens a poster's options (KeyEventHandler): select and enter. */
class KeyFilter private constructor() : (Int) -> Boolean {
    override fun invoke(keyCode: Int): Boolean =
        keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER

    companion object {
        @JvmField
        val INSTANCE = KeyFilter()
    }
}
