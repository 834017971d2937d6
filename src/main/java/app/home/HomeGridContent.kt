/*
 * Fills a lazy grid in a fixed order: the rows list, then a single continue watching cell, then an
 * upcoming section, then the collections list. Each part is added only when its data is non-empty,
 * and upcoming also needs upcomingEnabled. Rows and collections share one cell builder,
 * RowItemContent, reached through rowItemContent. The two single sections use fixed string keys.
 */
package app.home

import app.ui5.PosterCardStyle
import app.ui.ItemMappingLambda
import app.ui.MappingLambda
import app.ui.SpanLambda
import composition.ComposableBlock
import focus.FocusRequester
import kotlin.jvm.internal.Ref
import lazygrid.LazyGridScope
import lazylist.LazyListState
import app.state.MutableState
import runtime.SnapshotState

/**
 * Holds every callback, state holder and focus requester the grid sections need, and passes them
 * to the section builders on each invoke.
 */
class HomeGridContent(
    val rows: List<*>,
    val continueWatchingItems: List<*>,
    val uiState: HomeUiState,
    val collections: List<*>,
    val isTablet: Boolean,
    val isLoading: Boolean,
    val focusRequester: FocusRequester,
    val focusIndexState: SnapshotState<Int>,
    val onItemClick: Function3<*, *, *, *>,
    val itemSpacing: Float,
    val focusedRowState: MutableState<*>,
    val listState: MutableState<*>,
    val rowIndexState: SnapshotState<Int>,
    val scrollState: LazyListState,
    val isCompact: Boolean,
    val headerState: PosterCardStyle,
    val onRowFocus: Function1<*, *>,
    val onRowLongPress: Function4<*, *, *, *, *>,
    val onRowSelect: Function1<*, *>?,
    val isFocusable: Boolean,
    val onCollectionClick: Function1<*, *>?,
    val headerFocusState: SnapshotState<Int>,
    val stateMap: Map<*, *>,
    val continueFocusRequester: FocusRequester,
    val upcomingIndexState: SnapshotState<Int>,
    val upcomingListState: LazyListState,
    val upcomingFocusIndex: SnapshotState<Int>,
    val upcomingStateMap: Map<*, *>,
    val upcomingFocusRequester: FocusRequester,
    val hasUpcoming: Boolean,
    val collectionFocusRequester: FocusRequester,
    val collectionStateMap: Map<*, *>,
    val onCollectionFocus: Function1<*, *>?,
    val onCollectionItemClick: Function3<*, *, *, *>,
    val onItemLongPress: Function1<*, *>?,
    val onDismiss: Function1<*, *>?,
    val onSeeAllClick: Function2<*, *, *>?,
    val onLoadMore: Function2<*, *, *>?
) : Function1<LazyGridScope, Unit> {
    /** The cells of [items] (hero, dividers, posters, see all, collection headers and folders) through RowItemContent. */
    @Suppress("UNCHECKED_CAST")
    private fun rowItemContent(items: List<*>, captured: Ref.BooleanRef) = RowItemContent(
        items as List<Pair<CollectionSection, String>>, isTablet, isLoading, focusRequester as c2.a0_2, uiState, focusIndexState as h1.r1_2,
        onItemClick as (CollectionSection, String, Any?) -> Unit, itemSpacing, isCompact, hasUpcoming, captured,
        collectionFocusRequester as c2.a0_2, collectionStateMap as Map<String, c2.a0_2>, onCollectionFocus as (Any?) -> Boolean, headerState,
        onCollectionItemClick as (CollectionSection, Any?, Int) -> Unit, focusedRowState as h1.k1_2<String?>, listState as h1.k1_2<String?>,
        onItemLongPress as (com.sysalin.tv.domain.model.MetaPreview) -> Unit, onDismiss as (Boolean) -> Unit,
        onSeeAllClick as (ContentRow, Int) -> Unit, onLoadMore as (CollectionFolderRow, Int) -> Unit
    )

    override fun invoke(lazyGridScope: LazyGridScope) {
        // Created again on every invoke and handed to both rowItemContent calls, so cells for rows
        // and collections built in the same pass share one flag.
        val captured = Ref.BooleanRef()
        val rows = this.rows
        if (!rows.isEmpty()) {
            val keyLambda = MappingLambda(5)
            val spanLambda = SpanLambda(6)
            val contentTypeLambda = MappingLambda(6)
            val size = rows.size
            // The key, span and content type builders each capture the rows list; the collections
            // section below builds the same three with its own list and different numeric
            // arguments.
            val key = ItemMappingLambda(keyLambda, rows, 14)
            val span = GridSpanLambda(spanLambda, rows, 0)
            val contentType = ItemMappingLambda(contentTypeLambda, rows, 15)
            val content = rowItemContent(rows, captured)
            // All row cells share one content block, and the same block key is used again for
            // collections because both go through the same cell builder.
            lazyGridScope.items(size, key, span, contentType, ComposableBlock(-1117249557, content, true))
        }
        val continueWatching = continueWatchingItems
        if (!continueWatching.isEmpty()) {
            val spanLambda = MappingLambda(7)
            val content = RowItemContentInternal2(
                rowIndexState, scrollState, isTablet, isCompact, uiState, headerState, continueWatching, onRowFocus,
                onItemClick, onRowLongPress, onRowSelect, isFocusable, onCollectionClick, itemSpacing,
                headerFocusState, stateMap, continueFocusRequester, listState
            )
            // The literal is both the item key and its content type, so this cell keeps one
            // identity no matter how many rows come before it.
            lazyGridScope.item("continue_watching", spanLambda, "continue_watching", ComposableBlock(-648047727, content, true))
        }
        // Skipped when upcoming is disabled, even if items exist, and also when it is enabled but
        // the list is empty.
        if (uiState.upcomingEnabled && !uiState.upcomingItems.isEmpty()) {
            val spanLambda = MappingLambda(8)
            // The upcoming section is built with ContinueWatchingSection and its own index, list,
            // focus and state inputs; a null onRowSelect or onCollectionClick becomes an empty
            // lambda here, while the continue watching cell gets them as they are.
            @Suppress("UNCHECKED_CAST")
            val content = ContinueWatchingSection(
                upcomingIndexState as h1.r1_2, upcomingListState, uiState, headerState, onRowFocus as (Any?) -> Unit, onItemClick as (Any?, Any?, Any?) -> Unit,
                onRowLongPress as (Any?, Any?, Any?, Any?) -> Unit, (onRowSelect ?: {}) as (Any?) -> Unit, isFocusable, (onCollectionClick ?: {}) as (Any?) -> Unit,
                itemSpacing, upcomingFocusIndex as h1.r1_2, upcomingStateMap as Map<String, String>, upcomingFocusRequester as c2.a0_2, listState as h1.k1_2<Any?>
            )
            lazyGridScope.item("upcoming_section", spanLambda, "upcoming_section", ComposableBlock(-746734416, content, true))
        }
        val collections = this.collections
        // Collections come last, so they always follow the rows and any continue watching or
        // upcoming sections.
        if (!collections.isEmpty()) {
            val keyLambda = MappingLambda(9)
            val spanLambda = SpanLambda(7)
            val contentTypeLambda = MappingLambda(10)
            val size = collections.size
            val key = ItemMappingLambda(keyLambda, collections, 16)
            val span = GridSpanLambda(spanLambda, collections, 1)
            val contentType = ItemMappingLambda(contentTypeLambda, collections, 17)
            val content = rowItemContent(collections, captured)
            lazyGridScope.items(size, key, span, contentType, ComposableBlock(-1117249557, content, true))
        }
    }
}
