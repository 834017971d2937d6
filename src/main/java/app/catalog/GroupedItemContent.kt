/*
 * Renders one rail of the catalog list for a given index, deriving its key, saved position and
 * focus details before handing them to RailComposables.rail. Each rail is identified by a key
 * built from its media type and category, and that key selects its entries in the shared position,
 * list-state and item-slot maps. Only the first rail can request focus or receive the shared cache
 * slot.
 */
package app.catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.app.ui.StatePairAction
import app.home.KeyHandler
import app.state.AlignedResult
import tmdb.TmdbEntityRail
import app.ui.common.StateAction
import app.ui.components.CatalogSource
import app.ui.rails.RailComposables
import app.ui.settings.KeyedLambda
import app.util.AppUtils

class GroupedItemContent(
    private val items: List<TmdbEntityRail>,
    private val extras: Map<String, Int>,
    private val cache: AlignedResult,
    private val rowCache: MutableMap<String, LazyListState>,
    private val groupCache: MutableMap<String, MutableMap<Any?, Any?>>,
    private val config: CatalogSource,
    private val selectedIds: Set<String>,
    private val hiddenIds: Set<String>,
    private val query: MutableState<Boolean>,
    private val queryState: MutableState<String?>,
    private val filterState: MutableState<String?>,
    private val onSearch: Function3<*, *, *, *>,
    private val onClick: Function1<*, *>,
    private val onLongPress: Function2<*, *, *>,
    private val state: MutableIntState,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val group = items[index]
        val key = AppUtils.groupKey(group.mediaType.value, "_", group.category.value)
        // A rail with no stored position starts at item 0.
        val rowIndex = extras[key] ?: 0
        // Only the focused rail, or every rail when none is focused, restores its saved focus
        val focused = filterState.value == null || filterState.value == key
        val cacheSlot = if (index == 0) this.cache else null
        // Initial focus goes only to the first rail, and only while query is false and no query
        // text is set.
        val requestFocus = index == 0 && !query.value && queryState.value == null
        // getOrPut keeps one LazyListState per key in a map that outlives this call, so the stored
        // index only seeds a newly created state and later scrolling is kept in that state.
        val rowState = rowCache.getOrPut(key) { LazyListState(rowIndex, 0) }
        val itemSlots = groupCache.getOrPut(key) { LinkedHashMap() }
        // Unfocused rails get no search text and a width of 0.
        val searchText = if (focused) queryState.value else null
        val width = if (focused) state.intValue else 0
        val onAction = remember(query) { StateAction(query) }
        val onSearchAction = remember(queryState, filterState) {
            StatePairAction(queryState, filterState, 21)
        }
        // Remembered per key, so each rail keeps its own callback instance across recompositions.
        val onIndexChange = remember(key) { KeyedLambda(extras, key, 5) }
        val onKey = remember(queryState, filterState, key, onSearch) {
            KeyHandler(1, key, onSearch, queryState, filterState)
        }
        RailComposables.rail(
            group,
            cacheSlot,
            requestFocus,
            rowState,
            itemSlots,
            rowIndex,
            config,
            selectedIds,
            hiddenIds,
            searchText,
            width,
            onAction,
            onSearchAction,
            onIndexChange,
            onKey,
            onClick,
            onLongPress,
        )
    }
}
