package app.design.tokens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/** Colours made from others. */
object ColorFactory {
    /** The text colour that reads on [value]: black on a light colour, white on a dark one (ThemeColorSchemes' rule). */
    fun contrastColor(value: ULong): Color = if (Color(value).luminance() > 0.179f) Color.Black else Color.White
}
