package app.ui.settings

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mediaserver.LibraryRepository
import app.mediaserver.ServerConnection
import app.mediaserver.ServerException
import app.mediaserver.ServerLibrary
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import mediabrowser.AuthorizedApiBase

/** The media servers' settings under the name that its server screens' callers use. */
typealias RepositoryStateViewModel = PlaybackLogSink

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

    /** Turns [library] of [connection] on or off for home and the library. */
    fun loadLibrary(connection: ServerConnection, library: ServerLibrary) = manager.updateConnection(connection.id) { current ->
        current.copy(libraries = current.libraries.map { if (it.id == library.id) it.copy(selected = !it.selected) else it })
    }
}
