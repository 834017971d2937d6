package app.library.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * A text field's focus (kinds 1, 2 and 5 of the library's fields, LibraryTabContentLambda): the first commit's
 * KeyboardDismissAction, built as (keyboard controller, the field's editing state, kind): a field that loses the focus
 * while it edits stops editing and the keyboard goes.
 */
internal typealias KeyboardFocusLambda = KeyboardDismissAction

/** A text field's Done (kinds 0 and 1): the keyboard goes, the field stops editing and [next] takes focus. */
class ImeDoneLambda(
    private val keyboardController: SoftwareKeyboardController?,
    private val next: FocusRequester,
    private val isFocused: MutableState<Boolean>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        keyboardController?.hide()
        isFocused.value = false
        next.requestFocus()
    }
}
