// Stand-ins for a draw scope's canvas, a node's composition locals and its layout node, under the names
// app.ui.LambdaDispatcher3 (kinds 24-26) gives them. Nothing is laid out here: a node's density is 1.
package nodes

class DrawCanvas(private val packedSize: Long) {
    fun size(): Long = packedSize
}

class ContentDrawScope(val canvas: DrawCanvas, val layoutDirection: Any?)

object NodeLocals {
    private val values = HashMap<Any?, Any?>()

    fun currentValueOf(node: Any?, key: Any?): Any? = values[key]
}

object ViewHelper {
    class LayoutNode(val density: Any?)

    fun requireLayoutNode(owner: Any?) = LayoutNode(1f)
}
