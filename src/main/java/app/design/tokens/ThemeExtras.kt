/*
 * Exposes the palette's colours under Material role names through getters that read the palette on
 * each access. Only the AMOLED flag changes a value: it turns background and backgroundElevated
 * black, and every other role passes through. The top-level ExtendedColors helper converts Compose
 * colours to packed longs through value.toLong(), in its parameters' order.
 */
package app.design.tokens

import androidx.compose.ui.graphics.Color

/**
 * The Material roles of the active [palette] (ThemeProvider's MaterialTheme and
 * ExtendedColors); AMOLED turns the backgrounds black.
 */
class ThemeExtras(val palette: ThemeColorPalette, val isDark: Boolean, val isAmoled: Boolean) {
    /**
     * primary takes the palette's secondary, and secondary takes its secondaryVariant.
     */
    val primary get() = palette.secondary
    val onPrimary get() = palette.onSecondary
    val secondary get() = palette.secondaryVariant
    val onSecondary get() = palette.onSecondaryVariant
    /**
     * With isAmoled true, the card and surface colours stay the palette's; only these two go
     * black.
     */
    val background get() = if (isAmoled) Color.Black else palette.background
    val backgroundElevated get() = if (isAmoled) Color.Black else palette.backgroundElevated
    val backgroundCard get() = palette.backgroundCard
    val surface get() = palette.surface
    val surfaceVariant get() = palette.surfaceVariant
    val onBackground get() = palette.textPrimary
    val textSecondary get() = palette.textSecondary
    val onSurfaceVariant get() = textSecondary
    val textTertiary get() = palette.textTertiary
    val border get() = palette.border
    val error get() = palette.error
    val focusRing get() = palette.focusRing
    val focusBackground get() = palette.focusBackground
    /**
     * A fixed colour, the same in every theme and mode.
     */
    val rating get() = Color(0xFFFFC107L)
}

/** [ExtendedColors] from colours, in its constructor's order. */
fun ExtendedColors(backgroundElevated: Color, backgroundCard: Color, textSecondary: Color, textTertiary: Color, focusRing: Color,
                   focusBackground: Color, rating: Color) = ExtendedColors(backgroundElevated.value.toLong(), backgroundCard.value.toLong(),
    textSecondary.value.toLong(), textTertiary.value.toLong(), focusRing.value.toLong(), focusBackground.value.toLong(), rating.value.toLong())
