// Stand-in for Compose's key input under obfuscated names: the key event (b_2) over an Android
// KeyEvent, its key and type helpers (a_2), and onKeyEvent / onPreviewKeyEvent (d_2), whose handlers
// layouts hand to the composer. A driver sends a key by calling a handler with a b_2.
package p2

import x1.Handler
import x1.q_2

/** KeyEvent: wraps the Android key event. */
class b_2(@JvmField val a: android.view.KeyEvent) {
    val nativeKeyEvent: android.view.KeyEvent get() = a
}

object a_2 {
    /** the key: the Android key code in the upper 32 bits */
    @JvmStatic
    fun a(event: android.view.KeyEvent): Long = event.keyCode.toLong() shl 32

    /** the type: 1 KeyUp, 2 KeyDown, 0 Unknown */
    @JvmStatic
    fun d(event: android.view.KeyEvent): Int = when (event.action) {
        android.view.KeyEvent.ACTION_DOWN -> 2
        android.view.KeyEvent.ACTION_UP -> 1
        else -> 0
    }
}

object d_2 {
    /** onPreviewKeyEvent */
    @JvmStatic
    fun d(modifier: app.ui.modifier.Modifier, handler: Function1<*, *>): q_2 = modifier.d(Handler("onPreviewKeyEvent", handler))

    /** onKeyEvent */
    @JvmStatic
    fun e(modifier: app.ui.modifier.Modifier, handler: Function1<*, *>): q_2 = modifier.d(Handler("onKeyEvent", handler))
}
