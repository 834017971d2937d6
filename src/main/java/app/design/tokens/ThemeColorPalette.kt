package app.design.tokens

import androidx.compose.ui.graphics.Color

/**
 * Only secondary, secondaryVariant, focusRing, focusBackground and backgroundCard are required.
 * Each gradient defaults to a one-color list of secondary or focusRing, so it is never empty
 * unless passed empty.
 */
data class ThemeColorPalette(
    val secondary: Color,
    val secondaryVariant: Color,
    val onSecondary: Color = Color2.OnSecondary,
    val onSecondaryVariant: Color = Color2.OnSecondary,
    val accentGradient: List<Color> = listOf(secondary),
    val focusRing: Color,
    val focusRingGradient: List<Color> = listOf(focusRing),
    val focusBackground: Color,
    val background: Color = Color2.Background,
    val backgroundElevated: Color = Color2.BackgroundElevated,
    val backgroundCard: Color,
    val surface: Color = Color2.Surface,
    val surfaceVariant: Color = Color2.SurfaceVariant,
    val panel: Color = Color2.BackgroundElevated,
    val overlay: Color = Color(0xD9000000L),
    val field: Color = Color2.Field,
    val menu: Color = Color2.Surface,
    val modal: Color = Color2.BackgroundElevated,
    val playerOverlay: Color = Color(0xCC000000L),
)
