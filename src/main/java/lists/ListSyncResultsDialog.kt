package lists

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import components.StandardBackdropDialog

/** The lists a title was synced to; confirming or dismissing closes it. */
@Composable
fun ListSyncResultsDialog(title: String, results: List<String>, isBusy: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    StandardBackdropDialog(onDismiss = onDismiss, title = title) {
        results.forEach { Text(it) }
        Button(onClick = onConfirm, enabled = !isBusy) { Text(stringResource(R.string.ok)) }
    }
}
