/*
 * Resets the search screen when the query in state differs from the last handled one: it records
 * the new query, clears sources, sets owner to 0, empties the view model's row cache and scrolls
 * the main list and every cached row list back to the start.
 */
package app.search

import app.state.IntState
import app.state.MutableState
import app.support.LazyListState
import kotlinx.coroutines.CoroutineScope

class SearchStateSync(
    private val sources: MutableMap<*, *>,
    private val owner: IntState,
    private val viewModel: CatalogViewModel,
    private val searchRepo: LazyListState,
    private val cache: Map<*, LazyListState>,
    private val state: MutableState<SearchUiState>,
    private val lastQuery: MutableState<String?>
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // An unchanged query means nothing to reset, so rerunning with the same query keeps scroll
        // positions and caches.
        if (state.value.query == lastQuery.value) {
            return
        }
        lastQuery.value = state.value.query;
        sources.clear();
        owner.value = 0;
        viewModel.rowCache = emptyMap();
        searchRepo.scrollToItem(0, 0)
        // Every row list goes back to its first item as well.
        for (rowState in cache.values.toList()) {
            rowState.scrollToItem(0, 0)
        }
    }
}
