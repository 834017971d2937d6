package app.home

/** Home's layout options as its hero click reads them (app.ui.ClosureDispatcher kind 3): whether a click also closes the open card. */
class HomeLayoutOptions(val resetsExpandedItem: Boolean)

/** Home's row layout as the rows' focus keeper gets it (ClosureDispatcher kind 2). */
class HomeLayoutState

/** A home row as its focus restore reads it (ClosureDispatcher kind 4): its key and its cards. */
class HomeCatalogRow(val key: String, val content: HomeRowCards)

/** A home row's cards. */
class HomeRowCards(val items: List<HomeItem>)

/** A card of a home row, by its key. */
class HomeItem(val key: String)

/**
 * Home's rows' effect (ClosureDispatcher kind 2): when the rows leave, where focus was (the list's first visible row) is
 * kept in [memory], so that it comes back there.
 */
class RowFocusDisposer(
    private val block: Function8<*, *, *, *, *, *, *, *, *>?,
    private val listState: g0.e0_2?,
    private val memory: FolderSelection?,
    private val layout: HomeLayoutState?,
    private val positions: Map<*, *>?,
) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {
        val state = listState ?: return
        memory?.rowIndex = state.firstVisibleItemIndex
    }
}
