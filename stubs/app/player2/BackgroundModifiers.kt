// Stand-in for Compose's background(color, shape) modifier under a copied name (see foundation.Backgrounds), and the
// focus group that the library's folder row puts after its focus restorer (see androidx.compose.foundation.focusGroup).
package app.player2

object BackgroundModifiers {
    @JvmStatic
    fun background(modifier: app.ui.modifier.Modifier, color: Long, shape: Any?) = foundation.Backgrounds.background(modifier, color, shape)

    @JvmStatic
    fun focusable(modifier: app.ui.modifier.Modifier) = y.n_2.m(modifier)
}
