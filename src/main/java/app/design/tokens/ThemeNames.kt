package app.design.tokens

import androidx.compose.runtime.Composable

/** Other names under which screens read the active colour scheme ([ThemeColorPalette] is one). */
typealias AppColors = ColorScheme
typealias ThemeColors = ColorScheme
typealias SysalinColors = ColorScheme
typealias PaletteColors = ColorScheme
typealias Palette = ColorScheme

/** Other names of [ThemeProvider.LocalPalette]. */
val LocalAppColors get() = ThemeProvider.LocalPalette
val LocalPalette get() = ThemeProvider.LocalPalette
val LocalColorScheme get() = ThemeProvider.LocalPalette
val LocalColors get() = ThemeProvider.LocalPalette
val LocalThemeColors get() = ThemeProvider.LocalPalette
val LocalSysalinColors get() = ThemeProvider.LocalPalette
val LocalNuvioColors get() = ThemeProvider.LocalPalette
val LocalTextColors get() = ThemeProvider.LocalPalette

/** The active colour scheme, read as AppTheme.colors, SysalinTheme.colors or sysalinColors(). */
object AppTheme {
    val colors @Composable get() = ThemeProvider.LocalPalette.current

    fun colors(composer: androidx.compose.runtime.Composer): ColorScheme = composer.j(ThemeProvider.LocalPalette) as ColorScheme
}
typealias SysalinTheme = AppTheme

@Composable
fun sysalinColors() = ThemeProvider.LocalPalette.current
