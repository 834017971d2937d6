/*
 * Scrolls a LazyListState so that the entry of `pages` equal to `currentPage` ends up in view, and
 * sets `isLoading` through `Launcher.setLoading` before each programmatic scroll and clears it
 * after. Pages within four of the start are handled by scrolling back to the top. Pages within
 * four of the end are handled by bottom-aligning the last item. Any other page is brought into
 * view by aligning its top or its bottom edge. Each pass first waits for a layout with visible
 * items, and there are at most two passes, so a jump to an item that is not laid out yet gets one
 * corrective pass.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

suspend fun prefetchPages(
    pages: List<Int>,
    currentPage: Int,
    listState: LazyListState,
    isLoading: MutableState<Boolean>
) {
    // `indexOf` returns the first match, or -1 when `currentPage` is absent, in which case nothing
    // is scrolled and the flag is untouched.
    val idx = pages.indexOf(currentPage)
    if (idx < 0) return

    val lastIdx = pages.lastIndex
    // With 10 pages (lastIdx 9), indices 0..3 count as near the start and 6..9 as near the end. In
    // a list of seven or fewer pages both can hold, and the start branch wins because `when` tests
    // it first.
    val nearBoundaryStart = idx < 4 // threshold=4
    val nearBoundaryEnd = idx > lastIdx - 4

    var iterations = 0
    // The first pass may jump to an item that has not been measured. The second pass re-reads the
    // layout and corrects the alignment.
    while (iterations < 2) {
        iterations++
        val layoutInfo = snapshotFlow { listState.layoutInfo }
            .first { it.visibleItemsInfo.isNotEmpty() }
        val items = layoutInfo.visibleItemsInfo
        // This is a pixel position, not an item count: the viewport end minus the bottom padding,
        // which is the lowest pixel treated as visible.
        val visibleCount = layoutInfo.viewportEndOffset - layoutInfo.afterContentPadding

        when {
            nearBoundaryStart -> {
                // If the list is already at the very top, it returns without scrolling or touching
                // the loading flag.
                if (listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0) return
                Launcher.setLoading(isLoading, true)
                listState.scrollToItem(0, 0)
                Launcher.setLoading(isLoading, false)
                return
            }
            nearBoundaryEnd -> {
                val target = items.firstOrNull { it.index == lastIdx }
                if (target != null) {
                    // A negative offset puts the item's top that many pixels below the viewport
                    // start. For example, visibleCount 1000 and size 400 give -600, so the item
                    // spans 600..1000 and its bottom lines up with the visible end.
                    if (target.offset + target.size > visibleCount) {
                        Launcher.setLoading(isLoading, true)
                        listState.scrollToItem(lastIdx, -(visibleCount - target.size))
                        Launcher.setLoading(isLoading, false)
                    }
                    return
                }
                Launcher.setLoading(isLoading, true)
                // The last item is not visible, so the last visible item's size stands in as an
                // estimate. The difference is clamped to at least 0 before negation, so the offset
                // is never positive. The loop then waits for the item to appear and re-checks.
                listState.scrollToItem(lastIdx, -(visibleCount - items.last().size).coerceAtLeast(0))
                Launcher.setLoading(isLoading, false)
                // Wait for the scrolled-to page to be laid out, then check again
                snapshotFlow { listState.layoutInfo.visibleItemsInfo }
                    .first { visible -> visible.any { it.index == lastIdx } }
            }
            else -> {
                val target = items.firstOrNull { it.index == idx }
                if (target != null) {
                    // A negative offset means the top is cut off, so `scrollToItem(idx)` puts the
                    // top at the viewport start.
                    if (target.offset < 0) {
                        Launcher.setLoading(isLoading, true)
                        listState.scrollToItem(idx)
                        Launcher.setLoading(isLoading, false)
                    } else if (target.offset + target.size > visibleCount) {
                        Launcher.setLoading(isLoading, true)
                        listState.scrollToItem(idx, -(visibleCount - target.size))
                        Launcher.setLoading(isLoading, false)
                    }
                    return
                }
                Launcher.setLoading(isLoading, true)
                // If the target lies below the visible items, it is approached from below using
                // the estimate. Otherwise it lies above them and is scrolled to the top.
                if (idx > items.last().index) {
                    listState.scrollToItem(idx, -(visibleCount - items.last().size).coerceAtLeast(0))
                } else {
                    listState.scrollToItem(idx)
                }
                Launcher.setLoading(isLoading, false)
                // Wait for the scrolled-to page to be laid out, then check again
                snapshotFlow { listState.layoutInfo.visibleItemsInfo }
                    .first { visible -> visible.any { it.index == idx } }
            }
        }
    }
}
