package app.ui.settings

import kotlinx.coroutines.CoroutineScope

/** The media servers' settings (PlaybackLogSink) under the name that its picker dialog and connect action give them. */
typealias ProviderSettingsViewModel = PlaybackLogSink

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
