package theme

import app.design.tokens.ComponentTokens
import app.design.tokens.LayoutTokenDefaults

/** The app's spacing and border tokens. */
fun appSpacing(): ComponentTokens = LayoutTokenDefaults.tokens

/** The spacing tokens under the name the home grid gives them. */
val NuvioSpacing: ComponentTokens get() = LayoutTokenDefaults.tokens
