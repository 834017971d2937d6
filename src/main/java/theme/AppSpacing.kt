package theme

import app.design.tokens.ComponentTokens
import app.design.tokens.LayoutTokenDefaults

/** The app's spacing and border tokens. */
fun appSpacing(): ComponentTokens = LayoutTokenDefaults.tokens
