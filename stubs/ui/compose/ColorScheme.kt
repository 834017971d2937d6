// Stand-in for TV Material's ColorScheme built with every role (the default of its composition
// local, providers.ProviderFactory kind 6): the roles that callers read are y5.a0_2's.
package ui.compose

open class ColorScheme(
    primary: Long, onPrimary: Long, primaryContainer: Long, onPrimaryContainer: Long, inversePrimary: Long,
    secondary: Long, onSecondary: Long, secondaryContainer: Long, onSecondaryContainer: Long,
    tertiary: Long, onTertiary: Long, tertiaryContainer: Long, onTertiaryContainer: Long,
    background: Long, onBackground: Long, surface: Long, onSurface: Long, surfaceVariant: Long, onSurfaceVariant: Long,
    surfaceTint: Long, inverseSurface: Long, inverseOnSurface: Long, error: Long, onError: Long,
    errorContainer: Long, onErrorContainer: Long, border: Long, borderVariant: Long, scrim: Long,
) : y5.a0_2(primary, onPrimary, secondary, onSecondary, secondaryContainer, background, onBackground, surface, onSurface,
    surfaceVariant, onSurfaceVariant, error)
