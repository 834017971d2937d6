// Stand-in for Compose's ContentDrawScope under a copied name (drawnode.ContentDrawer): drawContent
// and the draw context's size (two floats packed), its canvas and transform. Nothing draws here.
package drawnode

open class ContentDrawer(packedSize: Long) {
    @JvmField
    val context = DrawContext(packedSize)

    /** drawContent: the content under this scope; nothing draws. */
    open fun drawContent() {}

    /** The draw area (app.ui.LambdaDispatcher2's name for the scope itself): its size and context. */
    val drawArea: ContentDrawer get() = this

    fun size(): Long = context.size()

    val layoutDirection: androidx.compose.ui.unit.LayoutDirection get() = androidx.compose.ui.unit.LayoutDirection.Ltr

    /** Dp to px at density 1. */
    fun toPx(dp: Float): Float = dp

    class DrawContext(private val packedSize: Long) {
        fun size(): Long = packedSize

        /** size, as compiled code reads it */
        fun W(): Long = packedSize

        /** transform */
        @JvmField
        val b = clip.ClipTransform()

        private val canvas = Canvas()

        /** canvas */
        fun L(): Canvas = canvas
    }

    /** The canvas: how many states are saved; nothing draws. */
    class Canvas {
        var saved = 0

        fun pushState() {
            saved++
        }

        fun beginLayer(bounds: d2.c_2, paint: e2.j_2) {
            saved++
        }

        fun popState() {
            saved--
        }
    }
}
