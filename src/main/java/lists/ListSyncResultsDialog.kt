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
        // Each list synced is the first commit's TileContent status row (mode 1): its mark and its name.
        results.forEach { app.home.TileContent(it, 1, null, true)(null, androidx.compose.runtime.currentComposer, 0) }
        Button(onClick = onConfirm, enabled = !isBusy) { Text(stringResource(R.string.ok)) }
    }
}
