// Stand-in for Compose's clip modifier under a copied name: b2.j_2.b (nothing draws; the modifier records it).
package app.draw

object Clipping {
    @JvmStatic
    fun clip(modifier: app.ui.modifier.Modifier, shape: Any?): x1.q_2 = b2.j_2.b(modifier, shape)
}
