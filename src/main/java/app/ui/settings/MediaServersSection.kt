package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.actions.RepoDialogContent
import app.home.CapturedAction
import app.mediaserver.ServerConnection
import mediabrowser.AuthorizedApiBase

/**
 * The media servers in content discovery, under their list (LazyScreenLambda kind 7): a kind of server chosen there ([type])
 * opens the sign-in form (address, user and password); so does a server page's sign-in, whose [EditState] (CallbackInvoker
 * kind 16) names the connection: the form is its server kind's, at its address and user.
 */
@Composable
fun MediaServersSection(type: MutableState<Any?>, viewModel: PlaybackLogSink = hiltViewModel()) {
    val edited = (type.value as? EditState)?.provider as ServerConnection?
    val address = remember(edited) { mutableStateOf(edited?.address ?: "") }
    val userName = remember(edited) { mutableStateOf(edited?.userName ?: "") }
    val password = remember { mutableStateOf("") }
    val dialog = viewModel.connectionState
    val chosen = (if (edited != null) viewModel.manager.findAddon(edited) else type.value as AuthorizedApiBase?) ?: return
    RepoDialogContent(1, address, {
        // The form's connect is always offered; a second one waits for the first (CapturedAction kind 2).
        CapturedAction(true, viewModel, chosen, address, userName, password, { _: Any? -> type.value = null })()
    }, dialog.value.connecting, userName, password, dialog, chosen, { type.value = null; dialog.value = ServerDialogState() })
}
