/*
 * Fills a lazy row with one preview card per item of a single rail. One MetaPreviewItem is built
 * per call and invoked for each index, with keys and content types derived from the item list.
 */
package app.catalog

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.state.AlignedResult
import app.stream.ui.ContentTypeLambda
import tmdb.TmdbEntityRail
import app.ui.components.CatalogSource
import app.ui.settings.ItemKeyLambda
import app.ui.settings.KeyedLambda

class LazyRowContent(
    private val series: TmdbEntityRail,
    private val title: String,
    private val prefixCache: AlignedResult,
    private val suffixCache: AlignedResult,
    private val cache: MutableMap<Int, AlignedResult>,
    private val hidden: Set<String>,
    private val ids: Set<String>,
    private val onSelect: Function1<*, *>,
    private val config: CatalogSource,
    private val onMore: Function1<*, *>,
    private val onBack: Function1<*, *>,
    private val columns: Int,
    private val state: MutableState<String?>,
    private val onEmpty: () -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val items = series.items
        val size = items.size
        // Arguments are positional and several land under other names: title becomes selectedId,
        // hidden becomes selectedIds, ids becomes hiddenIds, onMore becomes onLongPress, onBack
        // becomes onMore and columns becomes index.
        val content = MetaPreviewItem(
            items,
            title,
            prefixCache,
            suffixCache,
            cache,
            series,
            hidden,
            ids,
            onSelect,
            config,
            onMore,
            onBack,
            columns,
            state,
            onEmpty,
        )
        scope.items(size, KeyedLambda(ItemKeyLambda(9), items, 4), ContentTypeLambda(items, 1)) { index ->
            content(this, index)
        }
    }
}
