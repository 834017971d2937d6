package app.plugins

import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text
import app.home.ActionTarget
import app.ui.settings.SettingsRow
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.PluginSettingsSchema

/** Two dialogs in the compiled form that their restart lambda (app.home.DispatchingLambda kinds 5 and 6) calls. */
object WatchlistRemovalPrompt {
    /** Removing a continue-watching entry: remove or cancel. */
    @Suppress("UNUSED_PARAMETER")
    fun RemovalPrompt(target: ActionTarget, onConfirm: () -> Unit, onDismiss: () -> Unit, composer: h1.o_2?, changed: Int) =
        Dialog(onDismissRequest = onDismiss) {
            SettingsRow(stringResource(R.string.action_delete), null, onClick = onConfirm)
            SettingsRow(stringResource(R.string.action_cancel), null, onClick = onDismiss)
        }

    /** A scraper's settings: each field with its value; a field with options takes the next one on a click ([onChange] key, value). */
    @Suppress("UNUSED_PARAMETER")
    fun PluginSettingsDialog(schema: PluginSettingsSchema, onDismiss: () -> Unit, onChange: (Any?, Any?) -> Unit, composer: h1.o_2?, changed: Int) =
        Dialog(onDismissRequest = onDismiss) {
            Text(text = schema.title)
            for (field in schema.fields) {
                val value = schema.values[field.key] ?: field.defaultValue
                SettingsRow(field.label, value) {
                    if (field.options.isNotEmpty()) onChange(field.key, field.options[(field.options.indexOf(value) + 1) % field.options.size])
                }
            }
            SettingsRow(stringResource(R.string.action_close), null, onClick = onDismiss)
        }
}
