// Stand-in for Compose's LazyListState under the app's copied name (app.list), as Java callers
// name it: the same list state as g0.e0_2.
package app.list

open class LazyListState(firstVisibleItemIndex: Int = 0, firstVisibleItemScrollOffset: Int = 0) :
    g0.e0_2(firstVisibleItemIndex, firstVisibleItemScrollOffset)
