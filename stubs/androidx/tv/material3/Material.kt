// Stand-in for TV Material 3 under its real names; the same objects as its obfuscated names
// (y5/y5.kt). Text shows its string to the composer; Button, Card, Surface and the other
// clickables hand onClick to it labelled with the texts their content showed. No drawing.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import x1.Slots

typealias Typography = y5.h2_2
typealias ColorScheme = y5.a0_2
typealias ButtonColors = y5.f_2
typealias ClickableSurfaceColors = y5.m_2
typealias ClickableSurfaceBorder = y5.l
typealias ClickableSurfaceScale = y5.q_2
typealias ClickableSurfaceShape = y5.r_2
typealias Border = y5.c_2
typealias Glow = y5.j0_2

fun Border(border: BorderStroke, inset: Dp = 0f, shape: Shape = androidx.compose.foundation.shape.RoundedCornerShape(8f)): Border =
    y5.c_2(border, inset, shape)

private fun Color.packed() = value.toLong()

object MaterialTheme {
    val typography: Typography
        @Composable get() = y5.i1_2.l(currentComposer)

    val colorScheme: ColorScheme
        @Composable get() = currentComposer.j(y5.d2_2.a) as ColorScheme
}

@Composable
fun MaterialTheme(colorScheme: ColorScheme = ColorScheme(), typography: Typography = ui.compose.TextStyles(), content: @Composable () -> Unit) =
    y5.i1_2.f(colorScheme, null, typography, content, currentComposer, 0)

fun darkColorScheme(
    primary: Color = Color(0xFFA8C8FF), onPrimary: Color = Color.Black, secondary: Color = Color(0xFFBCC7DC),
    onSecondary: Color = Color.Black, background: Color = Color(0xFF111318), onBackground: Color = Color.White,
    surface: Color = Color(0xFF111318), onSurface: Color = Color.White, surfaceVariant: Color = Color(0xFF43474E),
    onSurfaceVariant: Color = Color(0xFFC4C6CF), error: Color = Color(0xFFFFB4AB),
): ColorScheme = ColorScheme(
    primary.packed(), onPrimary.packed(), secondary.packed(), onSecondary.packed(), e2.g0_2.e(0xFF3C4758), background.packed(),
    onBackground.packed(), surface.packed(), onSurface.packed(), surfaceVariant.packed(), onSurfaceVariant.packed(), error.packed()
)

/**
 * fontStyle and textDecoration are taken but never passed on, unlike TV Material 3's Text.
 */
@Composable
fun Text(
    text: String,
    modifier: app.ui.modifier.Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: Any? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: Any? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = TextStyle.Default,
) = y5.g2_2.b(
    text, modifier, color.packed(), fontSize.a, fontWeight, fontFamily, letterSpacing.a, textAlign, lineHeight.a, overflow.value,
    softWrap, maxLines, minLines, onTextLayout, style, currentComposer, 0, 0, 0
)

/**
 * Only the plain text is passed on, so span styles are lost, unlike TV Material 3, which draws
 * them.
 */
@Composable
fun Text(
    text: AnnotatedString,
    modifier: app.ui.modifier.Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = TextStyle.Default,
) = Text(text.text, modifier, color, fontSize, fontWeight = fontWeight, textAlign = textAlign, overflow = overflow, maxLines = maxLines, style = style)

object ButtonDefaults {
    fun shape(shape: Shape = y5.g_2.a as Shape, focusedShape: Shape = shape, pressedShape: Shape = shape, disabledShape: Shape = shape,
              focusedDisabledShape: Shape = disabledShape) = y5.g_2.d(shape, 0)

    // Keeps only the resting and focused colours; TV Material 3 also applies the pressed and
    // disabled ones.
    @Composable
    fun colors(
        containerColor: Color = Color.Unspecified, contentColor: Color = Color.Unspecified, focusedContainerColor: Color = containerColor,
        focusedContentColor: Color = contentColor, pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = focusedContentColor, disabledContainerColor: Color = containerColor,
        disabledContentColor: Color = contentColor,
    ) = y5.f_2(containerColor.packed(), contentColor.packed(), focusedContainerColor.packed(), focusedContentColor.packed())

    // Pressed and disabled scales are dropped here, unlike TV Material 3.
    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f, pressedScale: Float = scale, disabledScale: Float = scale,
              focusedDisabledScale: Float = disabledScale) = y5.q_2(scale, focusedScale)

    fun border(border: Border = y5.c_2.d, focusedBorder: Border = border, pressedBorder: Border = focusedBorder,
               disabledBorder: Border = border, focusedDisabledBorder: Border = border) = y5.l(border, focusedBorder)

    // Returns the resting glow alone; TV Material 3's also holds the focused and pressed glows.
    fun glow(glow: Glow = y5.j0_2.c, focusedGlow: Glow = glow, pressedGlow: Glow = glow) = glow

    /** Material 3's CardDefaults.cardColors (CardDefaults stands under this name): the card's colours. */
    @Composable
    fun cardColors(containerColor: Color = Color.Unspecified, contentColor: Color = Color.Unspecified) =
        y5.f_2(containerColor.packed(), contentColor.packed(), containerColor.packed(), contentColor.packed())

    val ContentPadding: PaddingValues = e0.o1_2(16f, 10f, 16f, 10f)
}

typealias CardDefaults = ButtonDefaults

object ClickableSurfaceDefaults {
    fun shape(shape: Shape = androidx.compose.foundation.shape.RoundedCornerShape(8f), focusedShape: Shape = shape,
              pressedShape: Shape = shape, disabledShape: Shape = shape, focusedDisabledShape: Shape = disabledShape) = y5.n_2.e(shape, 0)

    /**
     * Unlike TV Material 3, pressed and disabled colours, scales and borders are dropped here, as
     * are the focused and pressed glows below.
     */
    @Composable
    fun colors(
        containerColor: Color = Color.Unspecified, contentColor: Color = Color.Unspecified, focusedContainerColor: Color = containerColor,
        focusedContentColor: Color = contentColor, pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = focusedContentColor, disabledContainerColor: Color = containerColor,
        disabledContentColor: Color = contentColor,
    ) = y5.m_2(containerColor.packed(), contentColor.packed(), focusedContainerColor.packed(), focusedContentColor.packed())

    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f, pressedScale: Float = scale, disabledScale: Float = scale,
              focusedDisabledScale: Float = disabledScale) = y5.q_2(scale, focusedScale)

    fun border(border: Border = y5.c_2.d, focusedBorder: Border = border, pressedBorder: Border = focusedBorder,
               disabledBorder: Border = border, focusedDisabledBorder: Border = border) = y5.l(border, focusedBorder)

    fun glow(glow: Glow = y5.j0_2.c, focusedGlow: Glow = glow, pressedGlow: Glow = glow) = glow
}

/**
 * Shape, colours, scale, border, glow, elevation and padding are ignored and nothing is drawn,
 * unlike TV Material 3's Button.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: app.ui.modifier.Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    scale: Any? = null,
    glow: Any? = null,
    shape: Any? = null,
    colors: Any? = null,
    tonalElevation: Dp = 0f,
    border: Any? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: Any? = null,
    content: @Composable RowScope.() -> Unit
) = Slots.clickable(currentComposer, modifier, onClick, enabled, onLongClick) { e0.z1_2.a.content() }

@Composable
fun Card(
    onClick: () -> Unit,
    modifier: app.ui.modifier.Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    shape: Any? = null,
    colors: Any? = null,
    scale: Any? = null,
    border: Any? = null,
    glow: Any? = null,
    interactionSource: Any? = null,
    content: @Composable ColumnScope.() -> Unit
) = Slots.clickable(currentComposer, modifier, onClick, true, onLongClick) { e0.b0.a.content() }

@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: app.ui.modifier.Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    tonalElevation: Dp = 0f,
    shape: Any? = null,
    colors: Any? = null,
    scale: Any? = null,
    border: Any? = null,
    glow: Any? = null,
    interactionSource: Any? = null,
    content: @Composable BoxScope.() -> Unit
) = Slots.clickable(currentComposer, modifier, onClick, enabled, onLongClick) { e0.v_2.a.content() }

@Composable
fun Surface(
    modifier: app.ui.modifier.Modifier = Modifier,
    tonalElevation: Dp = 0f,
    shape: Shape = androidx.compose.ui.graphics.RectangleShape,
    colors: Any? = null,
    border: Any? = null,
    glow: Any? = null,
    content: @Composable BoxScope.() -> Unit
) = Slots.clickable(currentComposer, modifier, null, true) { e0.v_2.a.content() }

@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: app.ui.modifier.Modifier = Modifier, tint: Color = Color.Unspecified) =
    y5.n0_2.b(imageVector, contentDescription, modifier, tint.packed(), currentComposer, 0, 0)

@Composable
fun Icon(painter: androidx.compose.ui.graphics.painter.Painter, contentDescription: String?, modifier: app.ui.modifier.Modifier = Modifier, tint: Color = Color.Unspecified) =
    y5.n0_2.b(painter, contentDescription, modifier, tint.packed(), currentComposer, 0, 0)

object SwitchDefaults {
    // Returns a plain list of four colours rather than TV Material 3's SwitchColors.
    @Composable
    fun colors(checkedThumbColor: Color = Color.White, checkedTrackColor: Color = Color.Unspecified, uncheckedThumbColor: Color = Color.White,
               uncheckedTrackColor: Color = Color.Unspecified) = listOf(checkedThumbColor, checkedTrackColor, uncheckedThumbColor, uncheckedTrackColor)
}

/**
 * TV Material 3 draws a thumb and track; this shows On or Off as text, ignores colours, and passes
 * no click handler when onCheckedChange is null.
 */
@Composable
fun Switch(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, modifier: app.ui.modifier.Modifier = Modifier, enabled: Boolean = true, colors: Any? = null) {
    val composer = currentComposer
    Slots.clickable(composer, modifier, onCheckedChange?.let { { it(!checked) } }, enabled) { composer.show(if (checked) "On" else "Off") }
}

typealias DrawerValue = ui.compose.ChannelState
typealias DrawerState = y5.g0_2

/** ListItem: a clickable row holding its headline; selection only changes how it is drawn. */
@Composable
fun ListItem(
    selected: Boolean,
    onClick: () -> Unit,
    headlineContent: @Composable () -> Unit,
    modifier: app.ui.modifier.Modifier = Modifier,
    enabled: Boolean = true,
) = Slots.clickable(currentComposer, modifier, onClick, enabled) { headlineContent() }

/** FilterChip: a clickable chip holding its label; selection only changes how it is drawn. */
@Composable
fun FilterChip(selected: Boolean, onClick: () -> Unit, modifier: app.ui.modifier.Modifier = Modifier, enabled: Boolean = true, content: @Composable () -> Unit) =
    Slots.clickable(currentComposer, modifier, onClick, enabled) { content() }
