package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * A text field's keys (kind 2): up or down pressed while the field edits leaves the field that way: the keyboard goes,
 * the field stops editing and the focus moves on. Other keys are the field's.
 */
class KeyEventLambda(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val isFocused: MutableState<Boolean>,
    private val kind: Int,
) : (Any?) -> Boolean {
    override fun invoke(event: Any?): Boolean {
        val keyEvent = (event as p2.b_2).a
        // Action 0 is ACTION_DOWN; 19 and 20 are DPAD up and down.
        if (keyEvent.action != 0 || (keyEvent.keyCode != 19 && keyEvent.keyCode != 20)) return false
        keyboardController?.hide()
        isFocused.value = false
        return focusManager.moveFocus(if (keyEvent.keyCode == 19) androidx.compose.ui.focus.FocusDirection.Up else androidx.compose.ui.focus.FocusDirection.Down)
    }
}

/** A text field's Done that submits (kind 11): [onSubmit] runs, the keyboard goes and the field lets go of focus. */
class DoneActionLambda(
    private val kind: Int,
    private val onSubmit: () -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val isFocused: MutableState<Boolean>,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        onSubmit()
        keyboardController?.hide()
        isFocused.value = false
        focusManager.clearFocus()
    }
}

/** The overlay's choice (kind 19): the item shown now handed to [onSelect]. */
class StateActionLambda(
    private val itemState: androidx.compose.runtime.State<*>,
    private val viewModel: Any,
    private val onSelect: Function1<*, *>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSelect as (Any?) -> Any?)(itemState.value)
    }
}
