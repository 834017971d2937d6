/*
 * Fills a lazy column with one item per rail in the browse data. A single GroupedItemContent is
 * built per call with all shared state, and each list item invokes it with its own index, so every
 * rail reads the same maps and states. Item keys and content types are both derived from the rail
 * list through helper lambdas.
 */
package app.catalog

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.state.AlignedResult
import app.stream.ui.ContentTypeLambda
import tmdb.TmdbEntityBrowseData
import app.ui.components.CatalogSource
import app.ui.settings.ItemKeyLambda
import app.ui.settings.KeyedLambda

class LazyColumnContent(
    private val data: TmdbEntityBrowseData,
    private val extras: Map<String, Int>,
    private val cache: AlignedResult,
    private val lookup: MutableMap<String, LazyListState>,
    private val counts: MutableMap<String, MutableMap<Any?, Any?>>,
    private val listConfig: CatalogSource,
    private val keys: Set<String>,
    private val hidden: Set<String>,
    private val sizes: MutableState<Boolean>,
    private val rowState: MutableState<String?>,
    private val scrollState: MutableState<String?>,
    private val itemFactory: Function3<*, *, *, *>,
    private val onItemClick: Function1<*, *>,
    private val onMore: Function2<*, *, *>,
    private val headerState: MutableIntState,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val rails = data.rails
        // The count is read once per invoke; an empty rail list adds no items.
        val size = rails.size
        val content = GroupedItemContent(
            rails,
            extras,
            cache,
            lookup,
            counts,
            listConfig,
            keys,
            hidden,
            sizes,
            rowState,
            scrollState,
            itemFactory,
            onItemClick,
            onMore,
            headerState,
        )
        scope.items(size, KeyedLambda(ItemKeyLambda(8), rails, 6), ContentTypeLambda(rails, 2)) { index ->
            content(this, index)
        }
    }
}
