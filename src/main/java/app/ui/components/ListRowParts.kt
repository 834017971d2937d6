package app.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter

/** A list row's least height, and the corner radius of the compact row's indicator bar (3 by 16 dp). */
val ListRowMinHeight = 48.dp
val ListRowIndicatorRadius = 2.dp

/** A row's one-line label; a focused label would scroll (a marquee) where it does not fit. */
@Composable
fun MarqueeText(text: String, isFocused: Boolean, style: TextStyle, color: Color) {
    Text(text = text, color = color, style = style, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/** The painter of a row's icon from the app's drawable resources. */
@Composable
fun rememberRowIconPainter(iconRes: Int): AsyncImagePainter = rememberAsyncImagePainter(iconRes)
