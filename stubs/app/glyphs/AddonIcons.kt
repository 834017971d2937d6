// Stand-in for the material icon Icons.Filled.Close under a copied name: a named vector with no paths.
package app.glyphs

object AddonIcons {
    @JvmStatic
    fun closeIcon() = k2.e_2("Filled.Close")
}
