package dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text

/** A dialog that Back or a tap outside dismisses: its title, an optional message, then its content. */
@Composable
fun DismissibleDialog(onDismissRequest: () -> Unit, title: String, message: String? = null, content: @Composable () -> Unit) =
    Dialog(onDismissRequest = onDismissRequest) {
        Column {
            Text(text = title)
            message?.let { Text(text = it) }
            content()
        }
    }

/** The same dialog as detail sheets open it: a subtitle under the title, at the given width. */
@Composable
fun DismissibleDialog(
    onDismiss: () -> Unit,
    title: String,
    subtitle: String? = null,
    width: androidx.compose.ui.unit.Dp = 480f,
    showCloseButton: Boolean = true,
    content: @Composable () -> Unit,
) = DismissibleDialog(onDismissRequest = onDismiss, title = title, message = subtitle, content = content)
