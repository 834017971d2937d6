package com.sysalin.tv.domain.model

/** The colours of the CUSTOM theme as RGB values; a solid theme uses its primary for gradients too. */
data class CustomThemeColors(
    val colors: List<Int> = listOf(0x101318, 0x1E88E5, 0x90CAF9),
    val isSolid: Boolean = false,
) {
    companion object {
        val Default = CustomThemeColors()
    }
}
