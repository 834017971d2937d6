/*
 * Turns each loaded preview row into suggestions: its item names are stored under the row key, and
 * changed names trigger a merged, prefix-ranked refresh.
 */
package app.search

import app.data.LoadResult
import app.data.MetaLoaded
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

public class PreviewNameCollector(
    val viewModel: SearchViewModel,
    val query: String,
    val seenNamesByKey: ConcurrentHashMap<Int, List<String>>,
    val key: Int,
    val rowKeys: List<Int>,
    val prefix: String
) : FlowCollector<LoadResult<*>> {
    public override suspend fun emit(value: LoadResult<*>) {
        val mutableState = viewModel.mutableState
        // Results for a query that no longer matches the trimmed current query are dropped.
        if (value !is MetaLoaded || mutableState.value.query.trim() != query) {
            return
        }
        val changed = (value.data as CatalogRow).items.map(MetaPreview::name).toMutableList()
        // put returns the previous list, and List equality compares contents, so the first result
        // for a key always counts as a change.
        if (seenNamesByKey.put(key, changed) != changed) {
            val ranked = viewModel.rankSuggestions(viewModel.mergeByIndex(seenNamesByKey, rowKeys.size), prefix)
            if (ranked.isNotEmpty()) {
                mutableState.update { it.copy(suggestions = ranked) }
            }
        }
    }
}
