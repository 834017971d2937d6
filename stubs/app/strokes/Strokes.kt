// Stand-in for Compose's BorderStroke(width, color) under a copied name: y.v_2.
package app.strokes

object Strokes {
    @JvmStatic
    fun stroke(color: Long, width: Float) = y.v_2(width, color)
}
