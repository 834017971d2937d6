package app.theme

import app.design.tokens.ThemeRadiiDefaults

/** The corner radii of the theme's buttons and dialogs (its radius scale's md and xl), as ShapeTokens.current gives them. */
object ShapeTokens {
    val current: ShapeTokens get() = this
    val buttonRadius: Float get() = ThemeRadiiDefaults.defaultRadii.md
    val dialogRadius: Float get() = ThemeRadiiDefaults.defaultRadii.xl
}
