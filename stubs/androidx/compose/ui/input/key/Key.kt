// Stand-in for Compose's key input under its real names (see p2/p2.kt).
package androidx.compose.ui.input.key

import androidx.compose.ui.Modifier

typealias KeyEvent = p2.b_2

/** The Android key event under the event (KeyEvent.nativeKeyEvent as an import names it). */
val KeyEvent.nativeKeyEvent: android.view.KeyEvent get() = a

@JvmInline
value class Key(val keyCode: Long) {
    /**
     * Only these nine keys are defined here, while Compose's Key companion names many more Android
     * key codes.
     */
    companion object {
        private fun of(code: Int) = Key(code.toLong() shl 32)
        val DirectionUp = of(android.view.KeyEvent.KEYCODE_DPAD_UP)
        val DirectionDown = of(android.view.KeyEvent.KEYCODE_DPAD_DOWN)
        val DirectionLeft = of(android.view.KeyEvent.KEYCODE_DPAD_LEFT)
        val DirectionRight = of(android.view.KeyEvent.KEYCODE_DPAD_RIGHT)
        val DirectionCenter = of(android.view.KeyEvent.KEYCODE_DPAD_CENTER)
        val Enter = of(android.view.KeyEvent.KEYCODE_ENTER)
        val Back = of(android.view.KeyEvent.KEYCODE_BACK)
        val Delete = of(android.view.KeyEvent.KEYCODE_FORWARD_DEL)
        val Backspace = of(android.view.KeyEvent.KEYCODE_DEL)
    }
}

/** Key(nativeKeyCode): the key of an Android key code */
fun Key(nativeKeyCode: Int): Key = Key(nativeKeyCode.toLong() shl 32)

@JvmInline
value class KeyEventType(val value: Int) {
    companion object {
        val Unknown = KeyEventType(0)
        val KeyUp = KeyEventType(1)
        val KeyDown = KeyEventType(2)
    }
}

val KeyEvent.key: Key get() = Key(p2.d_2.b(a))

val KeyEvent.type: KeyEventType get() = KeyEventType(p2.d_2.c(a))

val KeyEvent.utf16CodePoint: Int get() = a.unicodeChar

fun Modifier.onKeyEvent(onKeyEvent: (KeyEvent) -> Boolean): Modifier = p2.d_2.e(this, onKeyEvent)

fun Modifier.onPreviewKeyEvent(onPreviewKeyEvent: (KeyEvent) -> Boolean): Modifier = p2.d_2.d(this, onPreviewKeyEvent)
