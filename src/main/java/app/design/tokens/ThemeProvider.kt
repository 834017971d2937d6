package app.design.tokens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.darkColorScheme
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.SettingsUiStyle
import app.util.toPaletteColors

/**
 * Provides the active theme's [ThemeColorPalette] and the colors and text styles derived
 * from it to everything below it in the composition tree.
 */
object ThemeProvider {

    /** Extras derived from the active [LocalPalette]. */
    val LocalExtras = staticCompositionLocalOf<ThemeExtras> { error("LocalExtras not provided") }

    /** Extended colors taken from the active [LocalExtras]. */
    val LocalExtendedColors = staticCompositionLocalOf<ExtendedColors> { error("LocalExtendedColors not provided") }

    /** Text styles derived from the active typography. */
    val LocalTypography = staticCompositionLocalOf<LibraryTextStyles> { error("LocalTypography not provided") }

    /** The currently selected [AppTheme], or null when read outside [ProvideAppTheme]. */
    val LocalAppTheme = staticCompositionLocalOf<AppTheme?> { null }

    /** Active palette for the requested theme. */
    @JvmField
    val LocalPalette = staticCompositionLocalOf<ThemeColorPalette> { error("LocalPalette not provided") }

    /** Currently selected settings UI style. */
    val LocalUiStyle = staticCompositionLocalOf<SettingsUiStyle?> { null }

    /** Colors bridged from the active palette. */
    @JvmField
    val LocalMaterialColors = staticCompositionLocalOf<PaletteColors> { error("LocalMaterialColors not provided") }

    /**
     * Wraps [content] with the theme composition locals derived from [theme], [font],
     * [isDark], [isAmoled], [style] and [customColors], inside a [MaterialTheme].
     *
     * The [customColors] are only used when [theme] is [AppTheme.CUSTOM]; all other
     * themes use built-in palettes.
     */
    @Composable
    fun ProvideAppTheme(
        theme: AppTheme,
        font: AppFont,
        isDark: Boolean,
        isAmoled: Boolean,
        style: SettingsUiStyle?,
        customColors: CustomThemeColors,
        content: @Composable () -> Unit,
    ) {
        // The palette is cached per theme and customColors pair. Changing font, isDark, isAmoled
        // or style reuses it, but a new customColors value rebuilds it even for a built-in theme.
        val palette = remember(theme, customColors) {
            ThemePalettes2.forTheme(theme, customColors)
        }
        // Unlike the palette, these derived values are rebuilt on every recomposition.
        val materialScheme = palette.toPaletteColors()
        val extras = ThemeExtras(palette, isDark, isAmoled)
        val typo = typographyFor(fontFamilyFor(font))
        // This is the text style set provided as LocalTypography. MaterialTheme receives typo
        // itself.
        val uiDefaultState = typo.partyStatusStyle()

        // Dark scheme built from the extras; unspecified roles keep the library defaults.
        val colorScheme = darkColorScheme(
            primary = extras.primary,
            onPrimary = extras.onPrimary,
            secondary = extras.secondary,
            onSecondary = extras.onSecondary,
            background = extras.background,
            onBackground = extras.onBackground,
            surface = extras.surface,
            onSurface = extras.onBackground,
            surfaceVariant = extras.surfaceVariant,
            onSurfaceVariant = extras.onSurfaceVariant,
            error = extras.error,
        )
        // The arguments are positional, so their order must follow the ExtendedColors constructor.
        val extendedColors = ExtendedColors(
            extras.backgroundElevated,
            extras.backgroundCard,
            extras.onSurfaceVariant,
            extras.textTertiary,
            extras.focusRing,
            extras.focusBackground,
            extras.rating,
        )

        // All of these locals are static, so a changed value recomposes the whole content tree,
        // not just its readers. LocalAppTheme and LocalUiStyle fall back to null outside this
        // provider, and the others throw.
        CompositionLocalProvider(
            LocalExtras provides extras,
            LocalExtendedColors provides extendedColors,
            LocalTypography provides uiDefaultState,
            LocalAppTheme provides theme,
            LocalPalette provides palette,
            LocalUiStyle provides style,
            LocalMaterialColors provides materialScheme,
        ) {
            // The content sits inside both the locals and MaterialTheme, so it can read either.
            MaterialTheme(
                colorScheme = colorScheme,
                typography = typo,
                content = content,
            )
        }
    }
}
