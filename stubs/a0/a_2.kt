// Stand-in for Compose's DrawTransform under its shortened name (a0.a_2): clipRect (p), scale about a pivot (B)
// and translate (F). Nothing draws here, so it only keeps the current translation and scale.
package a0

class a_2 {
    @JvmField var translateX = 0f
    @JvmField var translateY = 0f
    @JvmField var scaleX = 1f
    @JvmField var scaleY = 1f

    fun p(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {}

    fun B(scaleX: Float, scaleY: Float, pivot: Long) {
        this.scaleX *= scaleX
        this.scaleY *= scaleY
    }

    fun F(dx: Float, dy: Float) {
        translateX += dx
        translateY += dy
    }
}
