package app.ui5

import android.view.KeyEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Key handler of a scrolling text box (kind 0: a consent dialog's message, 1: the update dialog's
 * notes): the D-pad's down and up keys scroll [state] a step in [scope]; other keys pass on.
 */
class CatalogRowState2(private val state: y.j2_2, private val scope: CoroutineScope, private val kind: Int) : (Any?) -> Boolean {
    override fun invoke(event: Any?): Boolean {
        val key = (event as p2.b_2).a
        val step = when (key.keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> SCROLL_STEP
            KeyEvent.KEYCODE_DPAD_UP -> -SCROLL_STEP
            else -> return false
        }
        if (key.action == KeyEvent.ACTION_DOWN) {
            scope.launch { state.animateScrollTo((state.value + step).coerceIn(0, state.maxValue)) }
        }
        return true
    }

    private companion object {
        /** How far one key press scrolls, in pixels. */
        const val SCROLL_STEP = 100
    }
}
