// Stand-in for Compose's RoundedCornerShape under a copied name: l0.g_2.b.
package app.shape

object RoundedShapes {
    @JvmStatic
    fun rounded(radius: Float) = l0.g_2.b(radius)
}
