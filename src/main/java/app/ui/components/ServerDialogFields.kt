package app.ui.components

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.library.ui.FieldUpdateLambda
import app.ui.settings.ServerDialogState
import com.manitux.nuviotv.R

/** The server sign-in dialog's address field. */
@Composable
fun ServerAddressField(address: MutableState<String>) =
    FieldUpdateLambda(3, address as app.state.MutableState<Any?>).invoke(currentComposer, 0)

/** The server sign-in dialog's user name field. */
@Composable
fun UsernameField(userName: MutableState<String>) =
    FieldUpdateLambda(4, userName as app.state.MutableState<Any?>).invoke(currentComposer, 0)

/** The server sign-in dialog's password field: masked; Done signs in. */
@Composable
fun PasswordField(onConfirm: () -> Unit, password: MutableState<String>) {
    BasicTextField(
        password.value, { password.value = it }, singleLine = true,
        keyboardActions = KeyboardActions(onDone = { onConfirm() }),
        visualTransformation = PasswordVisualTransformation(),
    )
}

/** Cancel, usable unless a sign-in runs, and connect, which names the running sign-in (app.player.ScreenContentLambda kind 3). */
@Composable
fun ServerDialogButtons(onCancel: () -> Unit, onConfirm: () -> Unit, locked: Boolean, state: MutableState<ServerDialogState>) =
    app.player.ScreenContentLambda(onCancel, onConfirm, !locked, state as h1.k1_2<ServerDialogState>).invoke(null, currentComposer as h1.o_2, 0)

/**
 * The plugin repository's URL field, the first commit's app.library.ui.LibraryTabContentLambda kind 3: editable, its focus
 * keeps [editing] and shows the keyboard, and Done adds it (app.ui.ScreenLambda kind 11: adds, ends editing, hides the
 * keyboard, lets go of focus).
 */
@Composable
fun RepositoryUrlInput(
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    onConfirm: () -> Unit,
    focusManager: FocusManager,
    url: String,
    onUrlChange: (String) -> Unit,
    editing: MutableState<Boolean>,
) = app.library.ui.LibraryTabContentLambda(focusRequester, keyboardController, onConfirm, focusManager, url, onUrlChange, editing)(null)

/** The add-repository button's word. */
@Composable
fun AddRepositoryButtonLabel(locked: Boolean) {
    Text(text = stringResource(R.string.plugin_add_repository))
}
