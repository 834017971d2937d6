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

/**
 * The copy-source list's "start fresh" option (ClosureDispatcher kind 12): marked while no source is chosen; a click
 * chooses none. The first commit's body is app.home.UiLambda kind 8 (out, home's list): once it is in, this name
 * points at it and this body goes.
 */
class SectionItemContent(
    private val kind: Int,
    private val sourceProfileId: Int?,
    private val focusRequester: c2.a0_2?,
    private val selectedSource: h1.k1_2<*>?,
    private val dialogState: h1.k1_2<*>?,
) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val label = androidx.compose.ui.res.stringResource(com.manitux.nuviotv.R.string.profile_copy_settings_start_fresh)
        androidx.tv.material3.Button(onClick = { (selectedSource as h1.k1_2<Any?>?)?.value = null }) {
            androidx.tv.material3.Text(if (selectedSource?.value == null) "✓ $label" else label)
        }
        return Unit
    }
}
