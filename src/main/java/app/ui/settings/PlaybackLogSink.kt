package app.ui.settings

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mediaserver.LibraryRepository
import app.mediaserver.ServerConnection
import app.mediaserver.ServerLibrary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The media servers' settings under the name that its server screens' callers use. */
typealias RepositoryStateViewModel = PlaybackLogSink

/** The media servers' settings: the kept connections ([manager]) and the sign-in that adds one. */
class PlaybackLogSink(val manager: LibraryRepository) : ViewModel(), components.ServerSetupState {
    /** The servers page's state as LazyScreenLambda kind 7 reads it: [availableServers], the kinds of server that can be added. */
    val state: PlaybackLogSink get() = this
    val availableServers get() = manager.clients
    /** The same kinds as app.ui.ActionBar kind 3 reads them (the first commit hands it this view model). */
    override val available get() = components.ServerSetupState.Available(manager.clients)
    /** The kept connections under the name that the server rows use (app.ui.CollectionContentLambda kind 3). */
    val serverRepository: LibraryRepository get() = manager

    /** The connection being tested; one at a time. */
    val pendingConnectionId = MutableStateFlow<String?>(null)

    /** The sign-in dialog's state: a sign-in under way, or the failure of the last one (CapturedAction kind 2, ConnectProviderTask). */
    val connectionState = mutableStateOf(ServerDialogState())

    /** A provider settings page's picker: the chosen entry, by index or by provider id (DismissHandler). */
    val selectedIndex = MutableStateFlow(-1)
    val selectedProviderId = MutableStateFlow<String?>(null)

    /** Runs one settings update in the view model's scope. */
    fun launchUpdate(update: suspend (CoroutineScope) -> Unit): Job = viewModelScope.launch(block = update)

    /** Turns [library] of [connection] on or off for home and the library (the first commit's SemanticsUpdateLambda variant 0). */
    fun loadLibrary(connection: ServerConnection, library: ServerLibrary) = manager.updateConnection(connection.id) { current ->
        app.mediaserver.SemanticsUpdateLambda(library.id, !library.selected, 0).invoke(current) as ServerConnection
    }
}
