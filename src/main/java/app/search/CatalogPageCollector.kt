/*
 * Receives load results for one search catalog row and merges each loaded page into the view
 * model's row map. A loaded page is dropped if it belongs to an older query or its row is gone.
 * Errors end the row's loading, and loading states are ignored.
 */
package app.search

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.mergeCatalogPage
import kotlinx.coroutines.flow.FlowCollector
import app.data.MetaLoading
import app.data.LoadResult
import app.data.MetaError
import app.data.MetaLoaded

internal class CatalogPageCollector(
    val generation: Long,
    val catalogId: String,
    val rowId: String,
    val viewModel: SearchViewModel,
) : FlowCollector<LoadResult<*>> {
    override suspend fun emit(value: LoadResult<*>) {
        when (value) {
            is MetaLoaded -> {
                // Checked first so a page from an older query cannot overwrite a row of the
                // current one.
                if (!viewModel.isCurrentQuery(generation, catalogId)) return@emit
                val row = viewModel.rowsByKey[rowId] ?: return@emit
                viewModel.rowsByKey[rowId] = row.mergeCatalogPage(value.data as CatalogRow)
                viewModel.scheduleRowRefresh()
            }
            MetaLoading -> Unit
            is MetaError ->
                viewModel.finishRowLoad(generation, rowId, catalogId)
        }
    }
}
