package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog

/** A dialog over the screen that Back dismisses: only its content. */
@Composable
fun ModalDialog(onDismissRequest: () -> Unit, content: @Composable () -> Unit) =
    Dialog(onDismissRequest = onDismissRequest, content = content)
