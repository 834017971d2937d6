// Stand-in for Compose's key input under obfuscated names: the key event (b_2) over an Android
// KeyEvent, keys (a_2: a key is the Android key code in the upper 32 bits; its constants and
// equals), the event helpers (d_2: key from a code, an event's key and type) and onKeyEvent /
// onPreviewKeyEvent (d_2.e, d_2.d), whose handlers layouts hand to the composer. A driver sends a
// key by calling a handler with a b_2.
package p2

import android.view.KeyEvent
import x1.Handler
import x1.q_2

/** KeyEvent: wraps the Android key event. */
class b_2(@JvmField val a: KeyEvent) {
    val nativeKeyEvent: KeyEvent get() = a
    val nativeEvent: KeyEvent get() = a
    val event: KeyEvent get() = a
}

/** Key: its constants as compiled callers name them, and equals. */
object a_2 {
    private fun key(code: Int) = code.toLong() shl 32

    @JvmField val a = key(KeyEvent.KEYCODE_MENU)
    @JvmField val d = key(KeyEvent.KEYCODE_DPAD_UP)
    @JvmField val e = key(KeyEvent.KEYCODE_DPAD_DOWN)
    @JvmField val f = key(KeyEvent.KEYCODE_DPAD_LEFT)
    @JvmField val g = key(KeyEvent.KEYCODE_DPAD_RIGHT)
    @JvmField val h = key(KeyEvent.KEYCODE_DPAD_CENTER)
    @JvmField val r = key(KeyEvent.KEYCODE_ENTER)
    @JvmField val E = key(KeyEvent.KEYCODE_NUMPAD_ENTER)

    /** equals */
    @JvmStatic
    fun a(first: Long, second: Long) = first == second
}

object d_2 {
    /** the key of an Android key code */
    @JvmStatic
    fun a(keyCode: Int): Long = keyCode.toLong() shl 32

    /** the key of an event */
    @JvmStatic
    fun b(event: KeyEvent): Long = a(event.keyCode)

    /** the type of an event: 1 KeyUp, 2 KeyDown, 0 Unknown */
    @JvmStatic
    fun c(event: KeyEvent): Int = when (event.action) {
        KeyEvent.ACTION_DOWN -> 2
        KeyEvent.ACTION_UP -> 1
        else -> 0
    }

    /** onPreviewKeyEvent */
    @JvmStatic
    fun d(modifier: app.ui.modifier.Modifier, handler: Function1<*, *>): q_2 = modifier.d(Handler("onPreviewKeyEvent", handler))

    /** onKeyEvent */
    @JvmStatic
    fun e(modifier: app.ui.modifier.Modifier, handler: Function1<*, *>): q_2 = modifier.d(Handler("onKeyEvent", handler))
}
