package app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** A provider settings page's state: the chosen entry of its picker dialog, by index or by provider id. */
class ProviderSettingsViewModel : ViewModel() {
    val selectedIndex = MutableStateFlow(-1)
    val selectedProviderId = MutableStateFlow<String?>(null)

    /** Runs one settings update in the view model's scope. */
    fun launchUpdate(update: suspend (CoroutineScope) -> Unit): Job = viewModelScope.launch(block = update)
}

/** Kind 1: selects the picker entry at [index]. */
class ProviderSettingsTask(
    private val viewModel: ProviderSettingsViewModel,
    private val index: Int,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 1) viewModel.selectedIndex.value = index
    }
}
