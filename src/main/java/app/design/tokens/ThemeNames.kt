package app.design.tokens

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
