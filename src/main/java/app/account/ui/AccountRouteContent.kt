@file:JvmName("AccountRouteContentKt")

package app.account.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.AuthState
import serverconfig.ServerValidator

/**
 * The account route ("auth_qr_sign_in"), in its plainest form until AuthScreenKt's screen is in
 * the build: signed in, the account screen (email, synced totals, sign out); signed out, the email
 * form (the first commit's ProfileSurface fields) with its error, the TV code that a phone approves, with its URL and how it ended, and the
 * sync server's settings.
 */
fun accountRoute(viewModel: AccountViewModel, composer: Any?, changed: Int) {
    val state = viewModel.uiState.collectAsState().value
    if (state.authState is AuthState.FullAccount) {
        AccountScreen(state, viewModel, {}, null)
        return
    }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    Text(stringResource(R.string.auth_email_instruction))
    val keyboard = LocalSoftwareKeyboardController.current
    Box {
        ProfileSurface(remember { FocusRequester() }, keyboard, KeyboardType.Email, ImeAction.Next, {}, false, email, { email = it },
            remember { mutableStateOf(false) }, stringResource(R.string.auth_email_placeholder))
    }
    Box {
        ProfileSurface(remember { FocusRequester() }, keyboard, KeyboardType.Password, ImeAction.Done, {}, true, password, { password = it },
            remember { mutableStateOf(false) }, stringResource(R.string.auth_password_placeholder))
    }
    Button(onClick = { viewModel.signIn(email, password) }) { Text("Sign In") }
    state.error?.let { Text(it) }
    Button(onClick = viewModel::startQrLogin) { Text(stringResource(R.string.cd_qr_login)) }
    state.code?.let { code ->
        Text(stringResource(R.string.auth_qr_manual_instruction, code))
        state.verificationUrl?.let { Text(it) }
    }
    state.statusMessage?.let { Text(it) }
    serverSettings(hiltViewModel())
}

/**
 * AuthScreenKt's server settings panel, in its plainest form: the server in use, another server's
 * address that is verified before it can be applied, and the way back to the official server.
 */
private fun serverSettings(viewModel: ServerSettingsViewModel) {
    val state = viewModel.uiState.collectAsState().value
    var url by remember { mutableStateOf(state.activeServer.discoveryUrl?.removeSuffix(ServerValidator.DISCOVERY_PATH) ?: "") }
    ChipRow.serverChip(state.activeServer)
    OutlinedTextField(url, { url = it })
    Text(stringResource(R.string.custom_server_url_placeholder))
    Button(onClick = { viewModel.validate(url) }) { Text(stringResource(R.string.action_apply)) }
    state.error?.let { Text(it) }
    state.pendingConfiguration?.let { pending ->
        Text(stringResource(R.string.custom_server_verified_label))
        Text(pending.backendUrl)
        Button(onClick = viewModel::applyPending) { Text(stringResource(R.string.action_save)) }
    }
    if (state.activeServer.isCustom()) Button(onClick = viewModel::useOfficial) { Text("Official server") }
}
