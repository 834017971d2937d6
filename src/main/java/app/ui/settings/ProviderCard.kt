package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

/** A service's card in the settings: its name, what it does and its state; clicking runs onClick. */
@Composable
fun ProviderCard(title: String, description: String, status: String, onClick: () -> Any?, modifier: Modifier, enabled: Boolean) {
    Surface(onClick = { onClick() }, modifier = modifier, enabled = enabled) {
        Text(text = title)
        Text(text = description)
        Text(text = status)
    }
}
