// Stand-in for Compose's draw modifiers under their real names (see b2/j_2.kt). Nothing draws.
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import x1.Plain

fun Modifier.clip(shape: Shape): Modifier = b2.j_2.b(this, shape)

fun Modifier.alpha(alpha: Float): Modifier = b2.j_2.c(this, alpha)

fun Modifier.scale(scale: Float): Modifier = d(Plain("scale", scale))

fun Modifier.rotate(degrees: Float): Modifier = d(Plain("rotate", degrees))

fun Modifier.blur(radius: androidx.compose.ui.unit.Dp): Modifier = d(Plain("blur", radius))

/**
 * Ignores shape and keeps only the elevation, while Compose's shadow is cast in that shape.
 */
fun Modifier.shadow(elevation: androidx.compose.ui.unit.Dp, shape: Shape = androidx.compose.ui.graphics.RectangleShape): Modifier =
    d(Plain("shadow", elevation))

fun Modifier.drawBehind(onDraw: g2.d_2.() -> Unit): Modifier = d(Plain("drawBehind", onDraw))

fun Modifier.drawWithContent(onDraw: g2.ContentDrawScope.() -> Unit): Modifier = d(Plain("drawWithContent", onDraw))
