package app.collections

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** The collection editor's text field: the value, its change, and a placeholder while it is empty. */
@Composable
internal fun EditorTextField(value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier, placeholder: String) {
    OutlinedTextField(value, onValueChange, modifier, placeholder = { if (value.isEmpty()) Text(placeholder) })
}

/** The collection editor's button. */
@Composable
internal fun EditorButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable RowScope.() -> Unit) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled, content = content)
}
