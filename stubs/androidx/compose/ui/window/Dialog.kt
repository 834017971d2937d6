// Stand-in for Compose's Dialog: its content composes in place, on top of nothing; the dismiss
// request is handed to the composer as the "dismiss" handler so a driver can press back.
package androidx.compose.ui.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

class DialogProperties(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val usePlatformDefaultWidth: Boolean = true,
    val decorFitsSystemWindows: Boolean = true,
)

/** DialogWindowProvider: the window a dialog shows in (none here). */
interface DialogWindowProvider {
    val window: android.view.Window
}

@Composable
fun Dialog(onDismissRequest: () -> Unit, properties: DialogProperties = DialogProperties(), content: @Composable () -> Unit) {
    val composer = currentComposer
    content()
    if (properties.dismissOnBackPress) composer.handle("dismiss", onDismissRequest)
}
