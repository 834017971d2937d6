package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.lazy.LazyColumn
import androidx.tv.material3.Text
import app.actions.RepoDialogContent
import app.home.CapturedAction
import app.ui.ActionBar
import components.ServerSetupState
import com.manitux.nuviotv.R
import mediabrowser.AuthorizedApiBase

/**
 * The media servers in content discovery, under the connected servers' rows (CollectionContentLambda kind 3): a server
 * kind to add; a chosen kind opens the sign-in form (address, user and password).
 */
@Composable
fun MediaServersSection(viewModel: PlaybackLogSink = hiltViewModel()) {
    val connections = viewModel.manager.state.collectAsState().value
    val type = remember { mutableStateOf<AuthorizedApiBase?>(null) }
    val address = remember { mutableStateOf("") }
    val userName = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val dialog = viewModel.connectionState
    Text(text = stringResource(R.string.settings_media_servers))
    val chosen = type.value
    if (chosen == null) {
        SettingsComposables.serversAddLabel(null, currentComposer, 0)
        // Each server kind's row is app.ui.ActionBar kind 3: its name and description; a click chooses the kind.
        val clients = viewModel.manager.clients
        @Suppress("UNCHECKED_CAST")
        LazyColumn { addItems(clients.size, null, ActionBar(clients, connections, ServerSetupState(ServerSetupState.Available(clients)), type as h1.k1_2<Any?>, x1.n_2.b, 3)) }
    } else {
        RepoDialogContent(1, address, {
            // The form's connect is always offered; a second one waits for the first (CapturedAction kind 2).
            CapturedAction(true, viewModel, chosen, address, userName, password, { _: Any? -> type.value = null })()
        }, dialog.value.connecting, userName, password, dialog, chosen, { type.value = null; dialog.value = ServerDialogState() })
    }
}
