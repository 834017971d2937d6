// Stand-ins for Compose modifier nodes (an outline-drawing node, a node reading composition locals, a density
// callback) under the names app.ui.LambdaDispatcher3 (kinds 24-26) gives them. Nothing is drawn here.
package modifiers

class OutlineNode(val shape: OutlineShape) {
    var outline: Any? = null
}

fun interface OutlineShape {
    fun createOutline(size: Long, layoutDirection: Any?, density: Any?): Any?
}

interface LocalAwareNode

fun interface DensityCallback {
    fun compute(density: Any?, layoutDirection: Any?): Any?
}
