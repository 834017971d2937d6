package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.addons.ui.AddonRepositoryHolder

/**
 * Click actions picked by kind: 22 installs the addon whose URL the addon manager's field holds,
 * hiding the keyboard and ending the field's editing. The other kinds come with their screens.
 */
class UiActions(
    private val kind: Int,
    private val viewModel: Any?,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusRequester: FocusRequester?,
    private val editingState: MutableState<Boolean>?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            22 -> {
                keyboardController?.hide()
                editingState?.value = false
                (viewModel as AddonRepositoryHolder).install()
            }
            else -> error("UiActions kind $kind is not in the build")
        }
    }
}
