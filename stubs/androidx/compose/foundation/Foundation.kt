// Stand-in for Compose's foundation modifiers under their real names (see y/y.kt): background,
// border, BorderStroke, clickable, focusable, focusGroup and scrolling. Nothing draws or scrolls.
package androidx.compose.foundation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import x1.Plain

typealias BorderStroke = y.v_2

fun BorderStroke(width: Dp, color: Color): BorderStroke = y.v_2(width, color.value.toLong())

fun BorderStroke(width: Dp, brush: Brush): BorderStroke = y.v_2(width, brush)

typealias ScrollState = y.j2_2

/**
 * initial is not passed on, unlike Compose, which starts the scroll state at that position.
 */
@Composable
fun rememberScrollState(initial: Int = 0): ScrollState = y.n_2.r(currentComposer)

fun Modifier.background(color: Color, shape: Shape = RectangleShape): Modifier = y.n_2.g(this, color.value.toLong(), shape)

/**
 * alpha is ignored, unlike Compose, which draws the brush at that opacity.
 */
fun Modifier.background(brush: Brush, shape: Shape = RectangleShape, alpha: Float = 1f): Modifier = y.n_2.f(this, brush, shape, 0)

fun Modifier.border(width: Dp, color: Color, shape: Shape = RectangleShape): Modifier = y.n_2.j(this, width, color.value.toLong(), shape)

fun Modifier.border(width: Dp, brush: Brush, shape: Shape): Modifier = y.n_2.k(this, width, brush, shape)

fun Modifier.border(border: BorderStroke, shape: Shape = RectangleShape): Modifier = d(Plain("border", border))

fun Modifier.clickable(enabled: Boolean = true, onClickLabel: String? = null, role: Any? = null, onClick: () -> Unit): Modifier =
    y.y_2.b(this, enabled, onClickLabel, onClick, 0)

fun Modifier.clickable(interactionSource: Any?, indication: Any?, enabled: Boolean = true, onClickLabel: String? = null,
                       role: Any? = null, onClick: () -> Unit): Modifier = y.y_2.b(this, enabled, onClickLabel, onClick, 0)

fun Modifier.focusable(enabled: Boolean = true, interactionSource: Any? = null): Modifier = y.n_2.o(this, enabled, interactionSource, 0)

fun Modifier.focusGroup(): Modifier = y.n_2.m(this)

fun Modifier.verticalScroll(state: ScrollState, enabled: Boolean = true): Modifier = y.n_2.s(this, state, enabled)

/**
 * enabled is ignored, unlike Compose, where false stops scrolling by gestures.
 */
fun Modifier.horizontalScroll(state: ScrollState, enabled: Boolean = true): Modifier = d(Plain("horizontalScroll", state))

@Composable
fun Image(painter: androidx.compose.ui.graphics.painter.Painter, contentDescription: String?, modifier: app.ui.modifier.Modifier = Modifier,
          alignment: Any? = null, contentScale: Any? = null, alpha: Float = 1f, colorFilter: Any? = null) =
    y.n_2.c(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter, currentComposer, 0, 0)
