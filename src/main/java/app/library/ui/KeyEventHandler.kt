/*
 * On a key-down of one of three confirm keys, sets the pressed state to true and the focus state
 * to false, then calls b on the action when one is given.
 */
package app.library.ui

import app.state.k1_2
import p2.b_2
import y2.m1_2
import y2.m2_2

public class KeyEventHandler(
    private val onKeyAction: m2_2?,
    private val pressedState: k1_2<Boolean>,
    private val focusState: k1_2<Boolean>,
    private val kind: Int,
) : (b_2) -> Boolean {
    override fun invoke(keyEventWrapper: b_2): Boolean {
        val event = keyEventWrapper.a
        // Key down on D-pad center, Enter or numpad Enter.
        if (event.action == 0 && (event.keyCode == 23 || event.keyCode == 66 || event.keyCode == 160)) {
            pressedState.value = true
            focusState.value = false
            if (onKeyAction != null) {
                (onKeyAction as m1_2).b()
            }
        }
        // Returns false in every case, including after a key was handled.
        return false
    }
}
