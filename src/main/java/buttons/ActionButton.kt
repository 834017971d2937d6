package buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Button

/** A dialog or list action: a button with the given content. */
@Composable
fun ActionButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) =
    Button(onClick = onClick, modifier = modifier) { content() }
