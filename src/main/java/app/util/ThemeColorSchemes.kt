package app.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import app.design.tokens.PaletteColors
import app.design.tokens.ThemeColorPalette
import com.sysalin.tv.domain.model.CustomThemeColors

/**
 * Needs at least three colors, because indices 1 and 2 are read. Fewer throw
 * IndexOutOfBoundsException.
 */
fun CustomThemeColors.toColorScheme(): ThemeColorPalette {
    val colors = this.colors.map { hex ->
        Color(hex or 0xFF000000.toInt())
    }

    val primary = colors[1]
    // A solid theme uses only the primary for both gradients.
    val secondary = if (this.isSolid) listOf(primary) else colors
    // Luminance above 0.179 gets black content, anything at or below gets white.
    val onPrimary = if (primary.luminance() > 0.179f) Color.Black else Color.White
    val onSecondary = if (colors[2].luminance() > 0.179f) Color.Black else Color.White
    // The focus ring is the brightest input color.
    val focusRing = colors.maxBy { it.luminance() }

    return ThemeColorPalette(
        secondary = primary,
        onSecondary = onPrimary,
        secondaryVariant = colors[2],
        onSecondaryVariant = onSecondary,
        focusRingGradient = secondary,
        accentGradient = secondary,
        focusRing = focusRing,
        focusBackground = primary.blendColor(0xFF242424, 0.18f),
        background = primary.blendColor(0xFF0C0D0F, 0.025f),
        backgroundElevated = primary.blendColor(0xFF17191D, 0.045f),
        backgroundCard = primary.blendColor(0xFF20242A, 0.06f),
        surface = primary.blendColor(0xFF1C1F23, 0.05f),
        surfaceVariant = primary.blendColor(0xFF292E35, 0.06f),
        panel = primary.blendColor(0xFF17191D, 0.045f),
        field = primary.blendColor(0xFF24282E, 0.055f),
        menu = primary.blendColor(0xFF1C1F23, 0.05f),
        modal = primary.blendColor(0xFF17191D, 0.045f),
    )
}

/** The palette is the colour scheme that screens read (LocalMaterialColors). */
fun ThemeColorPalette.toPaletteColors(): PaletteColors = this

// Moves from the given ARGB color towards this color by the given amount.
fun Color.blendColor(targetColor: Long, amount: Float): Color =
    androidx.compose.ui.graphics.lerp(
        Color(targetColor),
        this,
        amount
    )
