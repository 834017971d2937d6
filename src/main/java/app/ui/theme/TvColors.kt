package app.ui.theme

import androidx.compose.ui.graphics.Color

/** The fixed colours of the profile screen. */
object TvColors {
    val BluePrimary = Color(0xFF1E88E5)
    val BlueLight = Color(0xFF64B5F6)
    val TextPrimary = Color(0xFFFFFFFF)
    val TextSecondary = Color(0xB3FFFFFF)
    val TextTertiary = Color(0x80FFFFFF)
    val Surface = Color(0xFF1E1E1E)
}
