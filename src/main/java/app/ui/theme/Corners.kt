package app.ui.theme

import app.design.tokens.RadiusTokens
import app.design.tokens.ThemeRadiiDefaults

/** The corner radii that settings dialogs read: the theme's default radius tokens. */
object Corners {
    @JvmField val defaults: RadiusTokens = ThemeRadiiDefaults.defaultRadii
}
