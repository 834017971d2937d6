// Stand-in for Compose's LazyListState under the app's copied name (app.list), as Java callers
// name it: the same list state as g0.e0_2.
package app.list

open class LazyListState(firstVisibleItemIndex: Int = 0, firstVisibleItemScrollOffset: Int = 0) :
    g0.e0_2(firstVisibleItemIndex, firstVisibleItemScrollOffset) {
    /** layoutInfo */
    fun getState(): ListState = layoutInfo

    /** Whether a scroll runs now (the same flag as j). */
    @JvmField val gate = j
}

/** A scroll position as Java callers read it: index and offset, each read with getIntValue(). */
class RowPosition(@JvmField val index: g0.Position.Value, @JvmField val offset: g0.Position.Value) {
    val indexCell get() = index
    val indexState get() = index
    val offsetCell get() = offset
}
