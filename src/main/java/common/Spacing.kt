package common

import app.design.tokens.ComponentTokens
import app.design.tokens.LayoutTokenDefaults

/** The layout spacing that the player's audio dialog reads (sectionGap, itemGap): the layout tokens under another name. */
object Spacing {
    @JvmStatic
    val current: ComponentTokens get() = LayoutTokenDefaults.tokens
}
