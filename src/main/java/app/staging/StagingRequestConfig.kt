package app.staging

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * A request waiting over the screens (the activity's stagingRequestState, its text): while [visible]
 * and one is pending, its text and a button that hands it to [onAction].
 */
@Composable
fun StagingRequestConfig(state: MutableState<String?>, visible: Boolean, onAction: () -> Unit, modifier: app.ui.modifier.Modifier?) {
    val request = state.value
    if (!visible || request == null) return
    Column(modifier = modifier ?: androidx.compose.ui.Modifier) {
        Text(request)
        Button(onClick = onAction) { Text("OK") }
    }
}
