/*
 * Applies the loading results for one catalog row to the view model's shared UI state. Each flow
 * event goes through emit to onEvent. A loaded row is filtered, optionally merged with the row
 * already shown, given the poster pattern and written back. An error clears the loading flags and
 * stores the message. Both branches retry a compare-and-set on the state flow until no concurrent
 * write gets in between, then notify the view model.
 */
package app.collections

import app.catalog.CatalogKind
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import app.data.MetaLoading
import app.data.LoadResult
import app.data.MetaError
import app.data.MetaLoaded
import app.util.ScreenFilters as FilterUtils
import app.util.applyPatternToPreviews
import com.sysalin.tv.domain.model.CatalogRow

class CatalogRowCollector(
    private val viewModel: CatalogViewModel,
    private val rowIndex: Int,
    private val mergeExisting: Boolean,
    private val kind: Int,
) : FlowCollector<LoadResult<*>> {

    override suspend fun emit(value: LoadResult<*>) {
        onEvent(value)
    }

    suspend fun onEvent(event: LoadResult<*>) {
        val stateFlow = viewModel.uiState
        val cardDepthStore = viewModel.cardDepthStore
        when (event) {
            is MetaLoaded -> {
                // These are read once, before the retry loop, so every retry reuses the same
                // pattern and screen filters.
                val depth = cardDepthStore.posterPattern.first()
                val collections = cardDepthStore.screenFilters.first()
                while (true) {
                    val s = stateFlow.value
                    val rows = s.rows.toMutableList()
                    val existing = rows.getOrNull(rowIndex)?.catalogRow
                    val inline = filterCatalogRow(event.data as CatalogRow, s.hideUnreleased, true)
                    val mergedRow = if (mergeExisting && existing != null) {
                        // Append only the loaded items that the row does not already contain
                        val existingSignatures = existing.items.map { "${it.apiType}:${it.id}" }.toHashSet()
                        val newItems = inline.items.filter { "${it.apiType}:${it.id}" !in existingSignatures }
                        // A page made up only of duplicates sets hasMore to false, which stops
                        // further paging.
                        val newHasMore = inline.hasMore && newItems.isNotEmpty()
                        inline.copy(items = existing.items + newItems, isLoading = false, hasMore = newHasMore)
                    } else {
                        inline
                    }
                    // When rowIndex is past the end of the list, the rows are written back
                    // unchanged and the callbacks still run.
                    if (rowIndex < rows.size) {
                        val row = rows[rowIndex]
                        val items = mergedRow.items
                        val newRow = mergedRow.copy(
                            items = items.applyPatternToPreviews(
                                FilterUtils.filterByScreen(depth, CatalogKind.COLLECTIONS, collections)
                            )
                        )
                        rows[rowIndex] = row.copy(catalogRow = newRow, error = null, isLoading = false)
                    }
                    val newState = s.copy(rows = rows)
                    // This fails if another writer replaced the state after it was read. The loop
                    // then rebuilds the rows from the fresh value.
                    if (stateFlow.compareAndSet(s, newState)) {
                        viewModel.onRowsUpdated()
                        viewModel.refreshDerivedState()
                        break
                    }
                }
            }
            is MetaError -> {
                while (true) {
                    val s = stateFlow.value
                    val rows = s.rows.toMutableList()
                    // A row whose catalogRow is null keeps null and only gets the error.
                    val updatedRow = rows.getOrNull(rowIndex)?.let { stub ->
                        val newRow = stub.copy(
                            catalogRow = stub.catalogRow?.copy(isLoading = false),
                            error = event.message,
                            isLoading = false
                        )
                        newRow
                    }
                    if (updatedRow != null) {
                        rows[rowIndex] = updatedRow
                    }
                    val newState = s.copy(rows = rows)
                    if (stateFlow.compareAndSet(s, newState)) {
                        viewModel.onRowsUpdated()
                        viewModel.refreshDerivedState()
                        break
                    }
                }
            }
            // Loading events leave the state untouched.
            MetaLoading -> {
            }
        }
    }
}
