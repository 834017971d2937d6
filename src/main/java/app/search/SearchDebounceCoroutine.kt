/*
 * Runs one of three search side tasks chosen by kind: a debounced query update, recording a recent
 * search, or saving the trimmed query through a database task.
 */
package app.search

import app.design.tokens.executeWithCallback
import com.sysalin.tv.data.local.DatabaseTask
import com.sysalin.tv.data.local.SubtitlePreferences
import kotlinx.coroutines.delay

public class SearchDebounceCoroutine(
    val viewModel: CatalogViewModel,
    val query: String,
    val kind: Int,
) {
    public suspend fun execute() {
        when (kind) {
            0 -> {
                // delay is cancellable, so if this coroutine is cancelled within 350 ms,
                // updateQuery is never called.
                delay(350L)
                CatalogViewModel.updateQuery(viewModel, query, 2)
            }
            1, 2, 3 -> {
                val store = viewModel.searchHistoryStore
                store.addRecentSearch(8, query)
            }
            else -> {
                val store = viewModel.searchHistoryStore
                val trimmed = query.trim()
                // Blank queries are skipped: "  " trims to empty, so nothing is written.
                if (trimmed.isNotEmpty()) {
                    executeWithCallback(SubtitlePreferences.dataStore(store), DatabaseTask(10, store, trimmed))
                }
            }
        }
    }
}
