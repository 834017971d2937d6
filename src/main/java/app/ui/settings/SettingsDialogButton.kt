package app.ui.settings

import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** A settings dialog's button: its [text]; a click runs [onClick] while [enabled]. [primary] marks the dialog's main action. */
@Suppress("UNUSED_PARAMETER")
fun SettingsDialogButton(text: String, onClick: () -> Unit, primary: Boolean, enabled: Boolean, composer: h1.o_2, changed: Int, defaults: Int) =
    Button(onClick = onClick, enabled = enabled) { Text(text) }
