@file:JvmName("AuthComponentsKt")

package app.account.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.settings.ActionDispatchReference
import com.manitux.nuviotv.R

/**
 * A sign-in form field (the first commit's ProfileSurface): its placeholder, the keyboard of its
 * type (Compose's KeyboardType value) and its IME action (ImeAction's value), which runs onImeAction.
 */
fun AuthTextField(
    value: String, onValueChange: (String) -> Unit, placeholder: String, keyboardType: Int, isPassword: Boolean, imeAction: Int,
    onImeAction: (() -> Unit)?, modifier: x1.q_2?, composer: h1.o_2?, changed: Int, defaults: Int,
) {
    if (modifier != null) x1.a_2.c(composer ?: h1.o_2.current, modifier)
    val keyboard = LocalSoftwareKeyboardController.current
    Box {
        ProfileSurface(remember { FocusRequester() }, keyboard, KeyboardType(keyboardType), ImeAction(imeAction), onImeAction ?: {},
            isPassword, value, onValueChange, remember { mutableStateOf(false) }, placeholder)
    }
}

/** The sign-out's confirmation (SignOutConfirmDialog). */
fun ConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit, composer: h1.o_2?, changed: Int) = SignOutConfirmDialog(onConfirm, onDismiss)

/**
 * The sync server's settings panel, in its plainest form: the server in use, another server's
 * address that is verified before it can be applied, and the way back to the official server.
 */
fun ServerSettingsPanel(viewModel: ServerSettingsViewModel, modifier: x1.q_2?, composer: h1.o_2?, changed: Int) {
    val state = viewModel.uiState.collectAsState().value
    // The server's address without its discovery path (the first commit's LazyProvider kind 6).
    @Suppress("UNCHECKED_CAST")
    var url by remember { app.markup.LazyProvider(state, 6)() as app.state.LazyState<String> }
    ChipRow.serverChip(state.activeServer)
    OutlinedTextField(url, { url = it })
    Text(stringResource(R.string.custom_server_url_placeholder))
    Button(onClick = { viewModel.validate(url) }) { Text(stringResource(R.string.action_apply)) }
    state.error?.let { Text(it) }
    state.pendingConfiguration?.let { pending ->
        Text(stringResource(R.string.custom_server_verified_label))
        Text(pending.backendUrl)
        Button(onClick = { ActionDispatchReference(0, viewModel, ServerSettingsViewModel::class.java, "applyPending", "applyPending()V", 0, 14)() }) { Text(stringResource(R.string.action_save)) }
    }
    if (state.activeServer.isCustom()) Button(onClick = { ActionDispatchReference(0, viewModel, ServerSettingsViewModel::class.java, "useOfficial", "useOfficial()V", 0, 15)() }) { Text("Official server") }
}
