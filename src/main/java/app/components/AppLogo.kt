package app.components

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Text

/** The app's logo at the given height (a placeholder: its name in text). */
@Composable
fun AppLogo(height: Dp, contentDescription: String, iconRes: Int? = null) {
    Text(text = contentDescription, modifier = Modifier.height(height))
}
