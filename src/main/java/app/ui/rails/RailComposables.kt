package app.ui.rails

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import app.catalog.LazyRowContent
import app.ui.ProgressCollector
import app.state.AlignedResult
import app.ui.components.CatalogSource
import com.manitux.nuviotv.R
import kotlinx.coroutines.launch
import tmdb.RailType
import tmdb.TmdbEntityBrowseData
import tmdb.TmdbEntityRail

/** The TMDB browse page's head and rails (ConstraintsContent, GroupedItemContent). */
object RailComposables {
    private val railTitles = mapOf(
        RailType.POPULAR to R.string.tmdb_entity_rail_popular,
        RailType.TOP_RATED to R.string.tmdb_entity_rail_top_rated,
        RailType.RECENT to R.string.tmdb_entity_rail_recent,
    )

    /** The company's or network's name and description. */
    @Composable
    fun header(data: TmdbEntityBrowseData, modifier: Modifier) {
        Text(data.entity.name)
        data.entity.overview?.let { Text(it) }
    }

    /**
     * One rail: its title, then a card per title (LazyRowContent). [entryFocus] is the first card's
     * focus slot, which the page's first rail shares and focuses when [requestFocus] (then
     * [onInitialFocus]); [restoreItemId] names the card that gets focus back on each resume that [resumeCount] counts ([onRestored] once it
     * has); a focused card's index goes to [onIndexChange]; a card's click goes to [onKey] (KeyHandler kind 1); a focus within four cards of
     * the end asks [onLoadMore] for the rail's next page with its media type and kind (SwitchingFunction2 kind 23), once per
     * count of cards, through the first commit's ProgressCollector kind 2 (the focused card stands for the last one shown).
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun rail(
        rail: TmdbEntityRail, entryFocus: AlignedResult?, requestFocus: Boolean, listState: LazyListState,
        itemFocus: MutableMap<Any?, Any?>, savedIndex: Int, style: CatalogSource, tvIds: Set<String>,
        otherIds: Set<String>, restoreItemId: String?, resumeCount: Int, onInitialFocus: () -> Unit,
        onRestored: () -> Unit, onIndexChange: Function1<*, *>, onKey: Any?, onClick: Function1<*, *>,
        onLoadMore: Function2<*, *, *>,
    ) {
        Text(stringResource(railTitles.getValue(rail.railType)))
        val firstFocus = entryFocus ?: remember { FocusRequester() }
        val restoreFocus = remember { FocusRequester() }
        val restoreItem = remember(restoreItemId) { mutableStateOf(restoreItemId) }
        val requested = remember { h1.r1_2(-1) }
        val scope = rememberCoroutineScope()
        // The first commit's entry focus (syncRailFocus): a rail with cards takes it, and onInitialFocus follows once it has.
        LaunchedEffect(firstFocus, requestFocus, rail.items.isNotEmpty()) { app.home.syncRailFocus(requestFocus, rail, firstFocus, onInitialFocus) }
        // A resume while the page keeps a title (resumeCount, counted by the first commit's LifecycleEffect) gives its card here focus back.
        LaunchedEffect(resumeCount) { if (resumeCount > 0 && rail.items.any { it.id == restoreItemId }) restoreFocus.requestFocus() }
        val content = LazyRowContent(
            rail, restoreItemId ?: "", restoreFocus, firstFocus, itemFocus as MutableMap<Int, AlignedResult>, tvIds, otherIds,
            onKey as Function1<*, *>, style, { _: Any? -> }, { index: Any? ->
                (onIndexChange as (Any?) -> Any?)(index)
                scope.launch { ProgressCollector(rail, onLoadMore, requested, 2).emit(index to rail.items.size) }
            }, savedIndex,
            restoreItem, onRestored,
        )
        LazyRow(state = listState) { content(this) }
    }
}
