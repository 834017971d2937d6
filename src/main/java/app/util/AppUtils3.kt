package app.util

/**
 * Mixed helper class of the app's own code, missing from the first commit. TokenStore extends it;
 * its statics (catalog filters, table and text renderers, brushes) come in with the parts that
 * call them.
 */
open class AppUtils3 {
    companion object {
        /** The palette's accent gradient as a brush (the loading indicator's default colour). */
        @JvmStatic
        fun toBrush(palette: app.design.tokens.ThemeColorPalette): e2.v_2 = e2.v_2.linearGradient(palette.accentGradient)
    }
}
