/*
 * Defines seven built-in palettes as single shared values and maps each AppTheme to a palette in
 * forTheme. CUSTOM is built from the user's CustomThemeColors, five themes come from ThemeSchemes,
 * and the remaining seven return these values.
 */
package app.design.tokens

import androidx.compose.ui.graphics.Color
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import app.util.toColorScheme

/**
 * Static color palettes of the built-in themes.
 */
object ThemePalettes2 {

    /**
     * Gives only the five required colours, so background and backgroundElevated keep the shared
     * defaults.
     */
    val crimson = ThemeColorPalette(
        secondary = Color2.CrimsonSecondary,
        secondaryVariant = Color2.CrimsonSecondaryVariant,
        focusRing = Color2.CrimsonFocusRing,
        focusBackground = Color(0xFF3D1A1AL),
        backgroundCard = Color(0xFF241A1AL),
    )

    /**
     * Overriding backgroundElevated does not move panel or modal: their defaults are the Color2
     * constant, not this parameter.
     */
    val ocean = ThemeColorPalette(
        secondary = Color2.OceanSecondary,
        secondaryVariant = Color2.OceanSecondaryVariant,
        focusRing = Color2.OceanFocusRing,
        focusBackground = Color(0xFF1A2D3DL),
        background = Color(0xFF0D0D0FL),
        backgroundElevated = Color(0xFF1A1A1EL),
        backgroundCard = Color(0xFF1A1F24L),
    )

    /**
     * Uses the same background pair as ocean and differs only in the accent, focus and card
     * colours.
     */
    val violet = ThemeColorPalette(
        secondary = Color2.VioletSecondary,
        secondaryVariant = Color2.VioletSecondaryVariant,
        focusRing = Color2.VioletFocusRing,
        focusBackground = Color(0xFF2D1A3DL),
        background = Color(0xFF0D0D0FL),
        backgroundElevated = Color(0xFF1A1A1EL),
        backgroundCard = Color(0xFF1F1A24L),
    )

    /**
     * Same shape as crimson: only the required colours.
     */
    val emerald = ThemeColorPalette(
        secondary = Color2.EmeraldSecondary,
        secondaryVariant = Color2.EmeraldSecondaryVariant,
        focusRing = Color2.EmeraldFocusRing,
        focusBackground = Color(0xFF1A3D1EL),
        backgroundCard = Color(0xFF1A241AL),
    )

    /**
     * Third palette that overrides both backgrounds, with values different from ocean and violet.
     */
    val amber = ThemeColorPalette(
        secondary = Color2.AmberSecondary,
        secondaryVariant = Color2.AmberSecondaryVariant,
        focusRing = Color2.AmberFocusRing,
        focusBackground = Color(0xFF3D2D1AL),
        background = Color(0xFF0F0D0DL),
        backgroundElevated = Color(0xFF1E1A1AL),
        backgroundCard = Color(0xFF24201AL),
    )

    /**
     * Same shape as crimson and emerald.
     */
    val rose = ThemeColorPalette(
        secondary = Color2.RoseSecondary,
        secondaryVariant = Color2.RoseSecondaryVariant,
        focusRing = Color2.RoseFocusRing,
        focusBackground = Color(0xFF3D1A2DL),
        backgroundCard = Color(0xFF241A1FL),
    )

    /**
     * Only palette that sets its own on-colours. Its focusRing reuses Color2.OnSecondary, the
     * default on-colour of the other palettes, and its backgroundCard reuses Color2.Field, the
     * default field colour.
     */
    val white = ThemeColorPalette(
        secondary = Color2.WhiteSecondary,
        secondaryVariant = Color2.WhiteSecondaryVariant,
        onSecondary = Color2.WhiteOnSecondary,
        onSecondaryVariant = Color2.WhiteOnSecondary,
        focusRing = Color2.OnSecondary,
        focusBackground = Color(0xFF303030L),
        backgroundCard = Color2.Field,
    )

    /**
     * customColors is read only in the CUSTOM branch. Because this when has no else branch, every
     * AppTheme value must be listed, so adding a theme requires a new branch here.
     */
    fun forTheme(theme: AppTheme, customColors: CustomThemeColors): ThemeColorPalette = when (theme) {
        AppTheme.CUSTOM -> customColors.toColorScheme()
        // These five palettes are built in Java through the secondary constructor of
        // ThemeColorPalette.
        AppTheme.GOLD -> ThemeSchemes.getGoldScheme()
        AppTheme.JADE -> ThemeSchemes.getJadeScheme()
        AppTheme.ROSE_GOLD -> ThemeSchemes.getRoseGoldScheme()
        AppTheme.ARCTIC_BLUE -> ThemeSchemes.getArcticBlueScheme()
        AppTheme.GRAPHITE -> ThemeSchemes.getGraphiteScheme()
        AppTheme.CRIMSON -> crimson
        AppTheme.OCEAN -> ocean
        AppTheme.VIOLET -> violet
        AppTheme.EMERALD -> emerald
        AppTheme.AMBER -> amber
        AppTheme.ROSE -> rose
        AppTheme.WHITE -> white
    }
}
