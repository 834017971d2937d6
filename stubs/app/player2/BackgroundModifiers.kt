// Stand-in for Compose's background(color, shape) modifier under a copied name (see foundation.Backgrounds).
package app.player2

object BackgroundModifiers {
    @JvmStatic
    fun background(modifier: app.ui.modifier.Modifier, color: Long, shape: Any?) = foundation.Backgrounds.background(modifier, color, shape)
}
