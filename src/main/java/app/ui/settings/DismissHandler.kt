/*
 * Click handler for provider settings dialogs that launches a view model update and then closes
 * the dialog by setting dialogOpenState to false.
 */
package app.ui.settings

import app.ui.tasks.ViewModelTask

class DismissHandler(
    val viewModel: ProviderSettingsViewModel,
    val dialogOpenState: h1.k1_2<Boolean>,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects an Int index. Any other value type throws here, before an update
                // is launched or the dialog is closed.
                val index = value as Int
                viewModel.launchUpdate(ProviderSettingsTask(viewModel, index, null, 1))
                dialogOpenState.value = false
            }
            else -> {
                val providerId = value as String
                viewModel.launchUpdate(ViewModelTask(5, viewModel, providerId, null))
                dialogOpenState.value = false
            }
        }
    }
}
