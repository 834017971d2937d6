package app.account.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

// Keyboard action that runs [onAction], clears the focus flag and hides the keyboard.
// Kind 0 is used for the "done" action, any other kind for "next".
class KeyboardActionHandler(
    private val onAction: () -> kotlin.Unit,
    private val onDone: SoftwareKeyboardController?,
    private val focusedState: MutableState<Boolean>,
    private val kind: Int,
) : kotlin.jvm.functions.Function1<KeyboardActionScope, kotlin.Unit> {

override
  operator fun invoke(keyboardActionScope: KeyboardActionScope) {
      // Both kinds run the same steps. The action runs before the focus flag is cleared, and the
      // keyboard is hidden only when a controller exists.
      when (kind) {
        0 -> {
              onAction()
              focusedState.value = false
              onDone?.hide()
              }
        else ->  {
              onAction()
              focusedState.value = false
              onDone?.hide()
              }
      }
    }
}
