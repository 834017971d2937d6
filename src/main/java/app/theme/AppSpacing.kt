package app.theme

import app.design.tokens.ComponentTokens
import app.design.tokens.LayoutTokenDefaults

/** The spacing scale (xs, sm, md, lg, xl ...) under the name the player's panels read: the app's layout tokens. */
val AppSpacing: ComponentTokens get() = LayoutTokenDefaults.tokens
