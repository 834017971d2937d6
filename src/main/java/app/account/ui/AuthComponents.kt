@file:JvmName("AuthComponentsKt")

package app.account.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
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
import kotlinx.coroutines.flow.update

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
 * The sync server's settings panel, in its plainest form: the server options icon (the first
 * commit's ScreenLambda kind 6, placed by the sign-in screen in its top-start corner) opens a dialog
 * with the server in use, another server's address that is verified before it can be applied, and
 * the way back to the official server.
 */
fun ServerSettingsPanel(viewModel: ServerSettingsViewModel, modifier: x1.q_2?, composer: h1.o_2?, changed: Int) {
    var open by remember { mutableStateOf(false) }
    androidx.tv.material3.Surface(onClick = { open = true }, modifier = modifier ?: x1.n_2.b) { ScreenLambda(6)(this, currentComposer, 0) }
    if (open) androidx.compose.ui.window.Dialog(onDismissRequest = { open = false }) {
        val state = viewModel.uiState.collectAsState().value
        // The server's address without its discovery path (the first commit's LazyProvider kind 6).
        @Suppress("UNCHECKED_CAST")
        val urlState = remember { app.markup.LazyProvider(state, 6)() as app.state.LazyState<String> }
        val current = composer ?: h1.o_2.current
        ChipRow.serverChip(state.activeServer)
        // The address entry, then a verified server's facts with Back (forgets it) and Save (app.home.DialogContentLambda cases 4 and 5).
        app.home.DialogContentLambda(urlState, !state.isLoading, { viewModel.validate(it) }, null, state, { urlState.value = "" })(null, current, 0)
        state.pendingConfiguration?.let { pending ->
            app.home.DialogContentLambda(pending, state.error, state.isLoading, null, { viewModel.uiState.update { it.copy(pendingConfiguration = null) } },
                { ActionDispatchReference(0, viewModel, ServerSettingsViewModel::class.java, "applyPending", "applyPending()V", 0, 14)() })(null, current, 0)
        }
        if (state.activeServer.isCustom()) Button(onClick = { ActionDispatchReference(0, viewModel, ServerSettingsViewModel::class.java, "useOfficial", "useOfficial()V", 0, 15)() }) { Text("Official server") }
    }
}
