// Stand-in for the step that ends Compose's clipRect block (drawnode.ContentDrawer's context): the canvas is
// restored and the size given back. Nothing draws.
package canvasutil

object DrawContexts {
    fun restore(context: drawnode.ContentDrawer.DrawContext, size: Long) = context.L().popState()
}
