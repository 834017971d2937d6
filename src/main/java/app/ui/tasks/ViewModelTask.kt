package app.ui.tasks

import app.ui.settings.ProviderSettingsViewModel
import kotlinx.coroutines.CoroutineScope

/** A view model's update with one value; kind 5 selects the provider [value] on a ProviderSettingsViewModel. */
class ViewModelTask(
    private val kind: Int,
    private val viewModel: Any,
    private val value: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 5) (viewModel as ProviderSettingsViewModel).selectedProviderId.value = value as String
    }
}
