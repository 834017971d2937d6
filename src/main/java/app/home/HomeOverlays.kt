package app.home

import androidx.compose.ui.graphics.Color

/** What home draws over its cards: the dimming over an unfocused card (MappingLambda kind 25). */
object HomeOverlays {
    @JvmField
    val brush: Any = Color(0x66000000)
}
