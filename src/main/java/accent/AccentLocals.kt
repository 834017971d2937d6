package accent

import app.design.tokens.ThemeColorPalette
import app.design.tokens.ThemeProvider

/** The theme's palette under the names that app.ui.DialogLambda reads its accent colour by. */
typealias AccentColors = ThemeColorPalette

object AccentLocals {
    @JvmField
    val LocalAccentColors = ThemeProvider.LocalPalette
}
