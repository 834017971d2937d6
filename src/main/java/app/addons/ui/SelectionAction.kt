package app.addons.ui

import androidx.compose.runtime.MutableState

/**
 * The addon removal's actions (ConfirmDialogContent), picked by kind: 0 removes the addon whose
 * base URL is [addonUrl] and closes the confirmation. Kind 1 (the list item's) comes with its row.
 */
class SelectionAction(
    private val viewModel: AddonRepositoryHolder,
    private val addonUrl: String,
    private val state: MutableState<Any?>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> { viewModel.removeAddon(addonUrl); state.value = null }
            else -> error("SelectionAction kind $kind is not in the build")
        }
    }
}
