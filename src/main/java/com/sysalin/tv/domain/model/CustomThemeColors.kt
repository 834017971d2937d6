package com.sysalin.tv.domain.model

/** The colours of the CUSTOM theme, as ARGB values. */
data class CustomThemeColors(
    val primary: Long = 0xFF1E88E5,
    val secondary: Long = 0xFF90CAF9,
    val background: Long = 0xFF101318,
    val surface: Long = 0xFF1B1F26,
) {
    companion object {
        val Default = CustomThemeColors()
    }
}
