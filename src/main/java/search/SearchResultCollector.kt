package search

import app.data.LoadResult
import app.data.MetaLoaded
import app.data.MetaLoading
import app.search.SearchViewModel
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.catalogRowStableKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes one catalog's search load into the search screen's rows: a page with titles becomes the
 * catalog's row, and a failure or an empty page drops its placeholder. A search that is no longer
 * the current one ([searchGeneration], [query]) takes nothing.
 */
internal class SearchResultCollector(
    private val viewModel: SearchViewModel,
    private val searchGeneration: Long,
    private val query: String,
    private val addon: Addon,
    private val descriptor: CatalogDescriptor,
) : FlowCollector<LoadResult<CatalogRow>> {
    override suspend fun emit(value: LoadResult<CatalogRow>) = with(viewModel) {
        if (value is MetaLoading || !isCurrentQuery(searchGeneration, query)) return
        val key = catalogRowStableKey(addon.id, addon.baseUrl, descriptor.apiType, descriptor.id)
        val row = (value as? MetaLoaded)?.data?.takeIf { it.items.isNotEmpty() }
        if (row == null) {
            rowKeys.remove(key)
            rowsByKey.remove(key)
        } else {
            if (key !in rowKeys) rowKeys.add(key)
            rowsByKey[key] = row
        }
        scheduleRowRefresh()
    }
}
