// The theme's border tokens and their composition local under the names that app/ui/UiContentLambda reads:
// the active colour scheme, whose borderStroke gives a border's stroke.
package theme

typealias BorderTokens = app.design.tokens.ColorScheme

object ThemeLocals {
    @JvmField
    val localGlow = app.design.tokens.ThemeProvider.LocalPalette
}
