package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.actions.RepoDialogContent
import app.home.CapturedAction
import mediabrowser.AuthorizedApiBase

/**
 * The media servers in content discovery, under their list (LazyScreenLambda kind 7): a kind of server chosen there ([type])
 * opens the sign-in form (address, user and password).
 */
@Composable
fun MediaServersSection(type: MutableState<Any?>, viewModel: PlaybackLogSink = hiltViewModel()) {
    val address = remember { mutableStateOf("") }
    val userName = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val dialog = viewModel.connectionState
    val chosen = type.value as AuthorizedApiBase? ?: return
    RepoDialogContent(1, address, {
        // The form's connect is always offered; a second one waits for the first (CapturedAction kind 2).
        CapturedAction(true, viewModel, chosen, address, userName, password, { _: Any? -> type.value = null })()
    }, dialog.value.connecting, userName, password, dialog, chosen, { type.value = null; dialog.value = ServerDialogState() })
}
