// Stand-in for Compose's ContentDrawScope under a copied name (drawnode.ContentDrawer): drawContent
// and the draw context's size (two floats packed). Nothing draws here.
package drawnode

open class ContentDrawer(packedSize: Long) {
    @JvmField
    val context = DrawContext(packedSize)

    /** drawContent: the content under this scope; nothing draws. */
    open fun drawContent() {}

    class DrawContext(private val packedSize: Long) {
        fun size(): Long = packedSize
    }
}
