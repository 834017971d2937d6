package app.design.tokens

import androidx.compose.ui.graphics.Color

/**
 * The named colours of the dark themes: shared backgrounds and surfaces, and each built-in
 * theme's accent (secondary), its darker variant and its brighter focus ring.
 */
object Color2 {
    val Background = Color(0xFF0D0D0DL)
    val BackgroundElevated = Color(0xFF1A1A1AL)
    val Surface = Color(0xFF1E1E1EL)
    val SurfaceVariant = Color(0xFF2A2A2AL)
    val Field = Color(0xFF262626L)
    val OnSecondary = Color(0xFFFFFFFFL)
    val WhiteOnSecondary = Color(0xFF121212L)
    /** Text on a highlighted (light) card. */
    val highlightedText = Color(0xFF121212L)

    val CrimsonSecondary = Color(0xFFE53935L)
    val CrimsonSecondaryVariant = Color(0xFFB71C1CL)
    val CrimsonFocusRing = Color(0xFFFF5252L)
    val OceanSecondary = Color(0xFF1E88E5L)
    val OceanSecondaryVariant = Color(0xFF0D47A1L)
    val OceanFocusRing = Color(0xFF42A5F5L)
    val VioletSecondary = Color(0xFF8E24AAL)
    val VioletSecondaryVariant = Color(0xFF4A148CL)
    val VioletFocusRing = Color(0xFFBA68C8L)
    val EmeraldSecondary = Color(0xFF43A047L)
    val EmeraldSecondaryVariant = Color(0xFF1B5E20L)
    val EmeraldFocusRing = Color(0xFF66BB6AL)
    val AmberSecondary = Color(0xFFFFB300L)
    val AmberSecondaryVariant = Color(0xFFFF8F00L)
    val AmberFocusRing = Color(0xFFFFCA28L)
    val RoseSecondary = Color(0xFFEC407AL)
    val RoseSecondaryVariant = Color(0xFFAD1457L)
    val RoseFocusRing = Color(0xFFF48FB1L)
    val WhiteSecondary = Color(0xFFF5F5F5L)
    val WhiteSecondaryVariant = Color(0xFFBDBDBDL)
}
