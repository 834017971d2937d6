// Stand-ins for Compose internals that app.coroutines.DispatchLambda names in its own package: a frame
// clock's awaiters (ListenerHost, CompletionListener: kind 0), the scrollable node's dispatch of a
// delta (ScrollDispatcher, ScrollableNode, ScrollDelta, ScrollAxis: kind 1) and the draggable's
// pending delta (DeltaAccumulator: kind 2). Nothing scrolls here: a dispatch consumes nothing.
package app.coroutines

class ListenerHost {
    val listeners = collections.ItemList()
}

interface CompletionListener

class ScrollDispatcher {
    /** Dispatches the packed offset from the source; gives what was consumed (nothing here). */
    fun dispatchScroll(source: Int, offset: Long): Long = 0L
}

enum class ScrollAxis { Vertical, Horizontal }

class ScrollableNode(val axis: ScrollAxis)

class ScrollDelta(val reversed: Boolean, val offset: Float)

class DeltaAccumulator {
    var pendingDelta = 0.0f
}
