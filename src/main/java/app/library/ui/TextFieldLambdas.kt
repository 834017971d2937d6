package app.library.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * A text field's focus (kinds 1, 2 and 5 of the library's fields, LibraryTabContentLambda): the field's focus is kept
 * in [isFocused]; a field that takes focus shows the keyboard, one that loses it hides it.
 */
class KeyboardFocusLambda(
    private val keyboardController: SoftwareKeyboardController?,
    private val isFocused: MutableState<Boolean>,
    private val kind: Int,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.isFocused == isFocused.value) return
        isFocused.value = state.isFocused
        if (state.isFocused) keyboardController?.show() else keyboardController?.hide()
    }
}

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
