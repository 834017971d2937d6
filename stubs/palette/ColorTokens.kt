// Stand-in for TV Material's dark colour tokens under the copied name that the colour scheme's
// default (providers.ProviderFactory kind 6) reads: packed colours, the same as y5.a0_2's defaults
// where that scheme has the role.
package palette

object ColorTokens {
    @JvmField val primary = e2.g0_2.e(0xFFA8C8FF)
    @JvmField val onPrimary = e2.z_2.b
    @JvmField val primaryContainer = e2.g0_2.e(0xFF284777)
    @JvmField val onPrimaryContainer = e2.g0_2.e(0xFFD6E3FF)
    @JvmField val inversePrimary = e2.g0_2.e(0xFF405F90)
    @JvmField val secondary = e2.g0_2.e(0xFFBCC7DC)
    @JvmField val onSecondary = e2.z_2.b
    @JvmField val secondaryContainer = e2.g0_2.e(0xFF3C4758)
    @JvmField val onSecondaryContainer = e2.g0_2.e(0xFFD8E3F8)
    @JvmField val tertiary = e2.g0_2.e(0xFFDABDE2)
    @JvmField val onTertiary = e2.z_2.b
    @JvmField val tertiaryContainer = e2.g0_2.e(0xFF553F5D)
    @JvmField val onTertiaryContainer = e2.g0_2.e(0xFFF7D8FF)
    @JvmField val background = e2.g0_2.e(0xFF111318)
    @JvmField val onBackground = e2.z_2.d
    @JvmField val surface = e2.g0_2.e(0xFF111318)
    @JvmField val onSurface = e2.z_2.d
    @JvmField val surfaceVariant = e2.g0_2.e(0xFF43474E)
    @JvmField val onSurfaceVariant = e2.g0_2.e(0xFFC4C6CF)
    @JvmField val inverseSurface = e2.g0_2.e(0xFFE2E2E9)
    @JvmField val inverseOnSurface = e2.g0_2.e(0xFF2E3036)
    @JvmField val error = e2.g0_2.e(0xFFFFB4AB)
    @JvmField val onError = e2.z_2.b
    @JvmField val errorContainer = e2.g0_2.e(0xFF93000A)
    @JvmField val onErrorContainer = e2.g0_2.e(0xFFFFDAD6)
    @JvmField val border = e2.g0_2.e(0xFF8E9099)
    @JvmField val borderVariant = e2.g0_2.e(0xFF43474E)
    @JvmField val scrim = e2.z_2.b
}
