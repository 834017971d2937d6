package app.design.tokens

import androidx.compose.runtime.Composable

/** Other names under which screens read the active colour scheme ([ThemeColorPalette] is one). */
typealias AppColors = ColorScheme
typealias ThemeColors = ColorScheme
typealias SysalinColors = ColorScheme
typealias PaletteColors = ColorScheme
typealias Palette = ColorScheme
typealias Borders = ColorScheme
typealias BorderStyle = ColorScheme
typealias ThemeBorders = ColorScheme
typealias BorderScheme = ColorScheme
typealias ColorSet = ColorScheme

/** Other names of [ThemeProvider.LocalPalette]. */
val LocalAppColors get() = ThemeProvider.LocalPalette
val LocalPalette get() = ThemeProvider.LocalPalette
val LocalColorScheme get() = ThemeProvider.LocalPalette
val LocalColors get() = ThemeProvider.LocalPalette
val LocalThemeColors get() = ThemeProvider.LocalPalette
val LocalSysalinColors get() = ThemeProvider.LocalPalette
val LocalNuvioColors get() = ThemeProvider.LocalPalette
val LocalTextColors get() = ThemeProvider.LocalPalette

val LocalAppBorders get() = ThemeProvider.LocalPalette
val LocalBorders get() = ThemeProvider.LocalPalette
val LocalBorderStyle get() = ThemeProvider.LocalPalette
val LocalFocusBorder get() = ThemeProvider.LocalPalette
val LocalFocusBorders get() = ThemeProvider.LocalPalette
val LocalFocusStyle get() = ThemeProvider.LocalPalette
val LocalFocusIndicator get() = ThemeProvider.LocalPalette

/** The active colour scheme and its borders, read as AppTheme.colors, sysalinColors() and the like. */
object AppTheme {
    val colors @Composable get() = ThemeProvider.LocalPalette.current
    val borders @Composable get() = ThemeProvider.LocalPalette.current
    val extendedColors @Composable get() = ThemeProvider.LocalPalette.current

    @JvmStatic
    fun colors(composer: androidx.compose.runtime.Composer): ColorScheme = composer.j(ThemeProvider.LocalPalette) as ColorScheme

    @JvmStatic
    fun borders(composer: androidx.compose.runtime.Composer): ColorScheme = colors(composer)

    /** The scheme's text roles as [TextColors]. */
    @JvmStatic
    fun textColors(composer: androidx.compose.runtime.Composer): TextColors = with(colors(composer)) {
        TextColors(textPrimary, textSecondary, textTertiary, disabledColor, inverseOnSurface, onAccent, textPrimary, textSecondary)
    }
}
typealias SysalinTheme = AppTheme
typealias ThemeAccess = AppTheme
typealias Theme = AppTheme

@Composable
fun sysalinColors() = ThemeProvider.LocalPalette.current

@Composable
fun appColors() = ThemeProvider.LocalPalette.current

@Composable
fun sysalinBorders() = ThemeProvider.LocalPalette.current

@Composable
fun appBorders() = ThemeProvider.LocalPalette.current

/** The spacing scale and the corner radii under the names that banners and cards read (ui2.ContentSlotLambda). */
val spacing: ComponentTokens get() = LayoutTokenDefaults.tokens
val cornerRadii: RadiusTokens get() = ThemeRadiiDefaults.defaultRadii
