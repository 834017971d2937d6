// Stand-in for Compose's ContentDrawScope under copied names (nodes.ContentCanvasScope): the draw
// scope's size (two floats packed), its draw context (canvas, transform, size) and drawContent.
// Nothing draws here; the canvas only counts its saves and restores.
package nodes

open class ContentCanvasScope(@JvmField val canvasScope: CanvasScope) {
    /** drawContent: the content under this scope; nothing draws. */
    open fun drawInner() {}
}

/** DrawScope: [size] packed, and its [context]. */
open class CanvasScope(private val packedSize: Long) {
    @JvmField val context = DrawContext(packedSize)

    fun size(): Long = packedSize
}

/** DrawContext: size (W), canvas (L) and transform (b). */
open class DrawContext(@JvmField var size: Long) {
    @JvmField val canvas = Canvas()
    @JvmField val b: transform.TransformApplier = transform.TransformApplier()

    fun W(): Long = size

    fun L(): Canvas = canvas
}

/** Canvas: n() saves, restore() restores. */
open class Canvas {
    @JvmField var saveCount = 0

    fun n() { saveCount++ }

    fun restore() { saveCount-- }
}
