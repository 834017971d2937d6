// Stand-ins for a pointer-input node's input and its layout node's density, under the names that
// app.coroutines.ResumableLambda (kinds 16, 28) gives them. Nothing is laid out here: a dp is one pixel.
package app.layout

interface ReconcileInput

object ViewHelper {
    class NodeDensity(val density: Float) {
        fun toPx(dp: Float): Float = dp * density
    }

    class Node(val density: NodeDensity)

    @JvmStatic
    fun nodeOf(node: Any?): Node = Node(NodeDensity(1f))
}
