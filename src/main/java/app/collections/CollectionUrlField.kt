package app.collections

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Text

/** One line for an image or video URL of a folder; [placeholder] shows while it is empty. */
@Composable
fun CollectionUrlField(value: String, onValueChange: (String) -> Unit, modifier: Modifier, placeholder: String) {
    OutlinedTextField(value, onValueChange, modifier, singleLine = true, placeholder = { Text(placeholder) })
}
