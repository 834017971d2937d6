package app.common

import app.mediaserver.ServerException
import app.providers.ProviderType
import app.ui.settings.ProviderSettingsViewModel
import app.ui.settings.ServerDialogState
import kotlinx.coroutines.CoroutineScope

/**
 * Signs [username] in on the [provider] server at [address] and keeps the connection; a refused sign-in leaves its
 * failure in the view model's connection state, a kept one goes to [onConnected] (CapturedAction kind 2).
 */
class ConnectProviderTask(
    private val viewModel: ProviderSettingsViewModel,
    private val provider: ProviderType,
    private val address: String,
    private val username: String,
    private val password: String,
    private val onConnected: (Any?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.connectionState.value = try {
            onConnected(viewModel.manager.connect(provider.id, address.trim(), username.trim(), password))
            ServerDialogState()
        } catch (e: ServerException) {
            ServerDialogState(error = e.failure)
        }
    }
}
