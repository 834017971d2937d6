package app.account.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Button

/** Asks before signing out: confirm signs out, cancel or Back keeps the account (the labels are ScreenLambda's kinds 4 and 5). */
@Composable
fun SignOutConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = onDismiss) { ScreenLambda(4)(this, currentComposer, 0) }
            Button(onClick = onConfirm) { ScreenLambda(5)(this, currentComposer, 0) }
        }
    }
}
