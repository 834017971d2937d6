package app.party

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Serves as one key-event callback whose caseIndex picks among three behaviours: a code-entry
 * filter, a D-pad focus hook and a page-wise scroller. The callback and handler fields are cast to
 * a different type in each case, so passing the wrong types throws ClassCastException on the first
 * key event. Each case returns true only when it consumes the event, letting unconsumed keys
 * continue to other handlers.
 */
@Suppress("UNCHECKED_CAST")
internal class KeyEventHandler(
    val caseIndex: Int,
    val callback: Any,
    val handler: Any,
    val enabled: Boolean,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        when (caseIndex) {
            0 -> {
                val nativeEvent = event.nativeKeyEvent
                // Disabled input and Ctrl, Alt or Meta chords pass through unconsumed.
                return if (!enabled || nativeEvent.isCtrlPressed || nativeEvent.isAltPressed || nativeEvent.isMetaPressed) {
                    false
                } else {
                    // Non-printing keys report a unicodeChar of 0, which is not in the accepted
                    // set, so they fall through to the delete check.
                    val upperCase = nativeEvent.unicodeChar.toChar().uppercaseChar()
                    // The set holds A to Z and 2 to 9 without I, O, 0 or 1; typing 'q' is
                    // uppercased to 'Q' and accepted.
                    if ("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".contains(upperCase)) {
                        // 0 = ACTION_DOWN
                        if (nativeEvent.action == 0) {
                            (callback as (Char) -> Unit)(upperCase)
                        }
                        // Key-up of an accepted key is consumed too, while the callback runs only
                        // on key-down, so each press fires once.
                        true
                    } else if (nativeEvent.keyCode == 67) {
                        // 67 = KEYCODE_DEL
                        if (nativeEvent.action == 0) {
                            (handler as () -> Unit)()
                        }
                        true
                    } else {
                        false
                    }
                }
            }

            1 -> {
                val nativeEvent = event.nativeKeyEvent
                // Only key-down is considered; key-up always returns false.
                if (nativeEvent.action != 0) {
                    return false
                } else {
                    when (nativeEvent.keyCode) {
                        // D-pad up, down, left, right
                        19, 20, 21, 22 -> {
                            // Focus is pulled to the handler only while the State is false and
                            // enabled is true; otherwise D-pad events pass on.
                            if (!(callback as State<Boolean>).value && enabled) {
                                // The event counts as consumed only if requestFocus does not
                                // throw.
                                return runCatching { (handler as FocusRequester).requestFocus() }.isSuccess
                            }
                        }
                    }

                    return false
                }
            }

            else -> {
                val scrollState = callback as ScrollState
                if (enabled && event.type == KeyEventType.KeyDown) {
                    val key = event.key
                    if (key == Key.DirectionDown) {
                        // Each press scrolls one viewport: with viewportSize 600, value 0 and
                        // maxValue 1200, Down animates to 600 and then 1200, and at 1200 returns
                        // false so the event can move focus instead.
                        if (scrollState.value < scrollState.maxValue) {
                            (handler as CoroutineScope).launch {
                                scrollState.animateScrollBy(scrollState.viewportSize.toFloat())
                            }
                            // True is returned at once, before the launched animation finishes.
                            return true
                        }
                    } else if (key == Key.DirectionUp && scrollState.value > 0) {
                        (handler as CoroutineScope).launch {
                            scrollState.animateScrollBy(-scrollState.viewportSize.toFloat())
                        }
                        return true
                    }
                }
            }
        }
        return false
    }
}
