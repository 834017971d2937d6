// Stand-in for Compose's withTransform epilogue under a copied name: restores the canvas saved
// before the transform and the draw context's size.
package drawutil

object DrawHelpers {
    @JvmStatic
    fun restoreAfterClip(context: nodes.DrawContext, previousSize: Long) {
        context.canvas.restore()
        context.size = previousSize
    }
}
