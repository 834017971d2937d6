package app.ui.settings

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mediaserver.LibraryRepository
import app.mediaserver.ServerException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import mediabrowser.AuthorizedApiBase

/** The media servers' settings: the kept connections ([manager]) and the sign-in that adds one. */
class PlaybackLogSink(val manager: LibraryRepository) : ViewModel() {
    /** The connection being tested; one at a time. */
    val pendingConnectionId = MutableStateFlow<String?>(null)

    /**
     * Signs [userName] in on the [type] server at [address]; a refused sign-in leaves its failure in
     * [dialog], a kept one runs [onConnected].
     */
    fun connect(type: AuthorizedApiBase, address: String, userName: String, password: String,
                dialog: MutableState<ServerDialogState>, onConnected: () -> Unit) {
        if (dialog.value.connecting) return
        dialog.value = ServerDialogState(connecting = true)
        viewModelScope.launch {
            dialog.value = try {
                manager.connect(type.id, address.trim(), userName.trim(), password)
                onConnected()
                ServerDialogState()
            } catch (e: ServerException) {
                ServerDialogState(error = e.failure)
            }
        }
    }
}
