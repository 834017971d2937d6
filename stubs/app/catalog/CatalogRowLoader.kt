// Stand-in for Compose foundation's lazy list scroll internals under the names that app.ui.SyncCoroutine kind 1
// gives them (the block of LazyListState.animateScrollToItem): CatalogRowHolder is the list's state, its state the
// values that the scroll reads (posterSize: the items to teleport over, per hundred; posterLabelPosition: the
// density), RowLoadAction the animated scroll scope over the list, and CatalogRowLoader.load the scroll to an item.
// Nothing animates here: the list moves to the item at once.
package app.catalog

import androidx.compose.runtime.mutableStateOf

open class CatalogRowHolder : g0.e0_2() {
    val state = mutableStateOf(ScrollValues())

    class ScrollValues(val posterSize: Int = 1, val posterLabelPosition: Any? = null)
}

class RowLoadAction(val scope: Any?, val holder: CatalogRowHolder, val kind: Int)

object CatalogRowLoader {
    suspend fun load(action: RowLoadAction, index: Int, scrollOffset: Int, itemsToTeleport: Int, density: Any?) =
        action.holder.scrollToItem(index, scrollOffset)
}
