package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** Home's error with nothing to show (ProgressEntry): the message and a way to load again. */
@Composable
fun PosterActionsDialogHost(error: String, onRetry: () -> Unit) {
    Column {
        Text(error)
        Button(onClick = onRetry) { Text(stringResource(R.string.action_retry)) }
    }
}
