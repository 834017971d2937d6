package app.design.tokens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** A box filled with [color] (a packed colour) under [brush]'s gradient. */
@Composable
fun GradientBox(brush: Brush, color: Long) = Box(Modifier.background(Color(color.toULong())).background(brush)) {}
