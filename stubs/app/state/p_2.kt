// Stand-in for Compose's runtime error helper under a copied name: see h1.p_2.
package app.state

object p_2 {
    @JvmStatic
    fun b(message: String): Nothing = h1.p_2.a(message)
}
