package app.library.ui

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Moves focus to the field and shows the soft keyboard once editing has been requested.
 */
internal fun focusAndShowKeyboard(
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    editingRequested: State<Boolean>,
) {
    // When false it does nothing, so losing focus leaves focus and keyboard untouched; a null
    // controller skips the keyboard.
    if (editingRequested.value) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }
}
