package app.textinput

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text
import app.ui.settings.SettingsRow
import com.manitux.nuviotv.R

/** The text input dialog in the compiled form that its restart lambda (app.home.DispatchingLambda's last kind) calls. */
object TextInputDialogs {
    /** [title], a field, then save (the text to [onSave]) and cancel. */
    @Suppress("UNUSED_PARAMETER")
    fun TextInputDialog(title: String, onSave: (Any?) -> Unit, onDismiss: () -> Unit, composer: h1.o_2?, changed: Int) =
        Dialog(onDismissRequest = onDismiss) {
            val text = remember { mutableStateOf("") }
            Text(text = title)
            OutlinedTextField(text.value, { text.value = it }, singleLine = true)
            SettingsRow(stringResource(R.string.action_save), null) { onSave(text.value) }
            SettingsRow(stringResource(R.string.action_cancel), null, onClick = onDismiss)
        }
}
