// Stand-in for Compose's PathBuilder started with moveTo, under a copied name (see vector.PathBuilder).
package app.paths

object PathBuilders {
    @JvmStatic
    fun startAt(x: Float, y: Float) = vector.PathBuilder().o(x, y)
}
