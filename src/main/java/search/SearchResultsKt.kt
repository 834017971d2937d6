package search

import androidx.tv.material3.Card
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.CatalogRow

/** The search results as app.ui.SearchContentLambda kind 1 composes them. */
object SearchResultsKt {
    /**
     * Each catalog row that the search found: its name over its titles; a title's click hands it to
     * [onSelect]. The other callbacks and the focus requesters are carried (no file says more).
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun SearchResults(results: List<CatalogRow>, onSelect: Function1<*, *>, onRetry: Function0<*>, onQuery: Function1<*, *>, onStateChange: Function1<*, *>,
                      defaultFocus: focus.FocusRequester?, fallbackFocus: focus.FocusRequester?, modifier: app.ui.modifier.Modifier,
                      composer: app.state.Composer, changed: Int) {
        for (row in results) {
            Text(row.catalogName)
            for (preview in row.items) Card(onClick = { (onSelect as (Any?) -> Any?)(preview) }) { Text(preview.name) }
        }
    }
}
