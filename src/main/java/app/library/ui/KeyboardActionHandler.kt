/*
 * Responds to a keyboard action by setting the expanded state to false, calling a on the submit
 * handler when present, and then calling a on onClear.
 */
package app.library.ui

import c2.a0_2
import app.state.k1_2
import androidx.compose.foundation.text.KeyboardActionScope as u0_2
import y2.m1_2
import y2.m2_2

public class KeyboardActionHandler(
    private val onSubmit: m2_2?,
    private val onClear: a0_2,
    private val expandedState: k1_2<Boolean>,
    private val kind: Int,
) : (u0_2) -> Unit {
    override fun invoke(keyboardActionScope: u0_2) {
        expandedState.value = false
        if (onSubmit != null) {
            (onSubmit as m1_2).a()
        }
        onClear.a()
    }
}
