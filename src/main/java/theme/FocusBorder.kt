package theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.Dp
import app.design.tokens.ThemeColorPalette

/** The focus ring as a border of the given width. */
fun ThemeColorPalette.borderStroke(width: Dp): BorderStroke = BorderStroke(width, focusRing)
