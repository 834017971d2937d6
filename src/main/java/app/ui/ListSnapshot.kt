package app.ui

import kotlinx.coroutines.flow.FlowCollector
import scroll.ListScrollState

/** Whether the catalog list wants its next page: more can load, none is loading, and the list shows its last item. */
class ListSnapshot(
    private val state: ListScrollState,
    private val canLoadMore: Boolean,
    private val isLoading: Boolean,
    private val items: List<*>,
) : () -> Boolean {
    override fun invoke(): Boolean =
        canLoadMore && !isLoading && items.isNotEmpty() && (state.layoutInfo.visibleItemsInfo.lastOrNull()?.a ?: -1) >= items.lastIndex
}

/** Runs [callback] each time the collected flow says true (kind 1: loadCatalog's next page). */
class CallbackCollector(private val callback: () -> Unit, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value == true) callback()
    }
}
