package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text

/** A dialog of the given width (dp) with a title, an optional subtitle and its content. */
@Composable
fun TvDialog(
    onDismiss: () -> Unit,
    title: String,
    subtitle: String? = null,
    width: Int,
    autoFocus: Boolean = true,
    content: @Composable () -> Unit,
) {
    Dialog(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.width(width.dp)) {
            Text(text = title)
            subtitle?.let { Text(text = it) }
            content()
        }
    }
}

/** Content inside a border drawn in a gradient of the given colours. */
@Composable
fun GradientBorder(
    gradientColors: List<Color>,
    shape: RoundedCornerShape,
    borderWidth: Dp,
    animated: Boolean,
    showGlow: Boolean,
    content: @Composable () -> Unit,
) {
    Box(modifier = Modifier.border(BorderStroke(borderWidth, Brush.horizontalGradient(gradientColors)), shape)) {
        content()
    }
}
