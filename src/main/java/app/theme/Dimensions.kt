package app.theme

import app.design.tokens.ComponentTokens

/** The spacing scale under the name that app.ui.HomeLayoutContent imports: the app's layout tokens (as AppSpacing). */
typealias Dimensions = ComponentTokens
