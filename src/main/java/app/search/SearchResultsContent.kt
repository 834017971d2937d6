/*
 * Fills the search screen's lazy list: a search input item always comes first, and the content
 * below it is chosen from the initial flag, query length, loading flag and the ui state held in
 * searchState. The constructor only stores the screen's state holders, focus requesters and
 * callbacks; invoke hands them to item content objects, each wrapped in a
 * ComposableLambdaInstance. The input, recent searches and loading-more items carry fixed keys,
 * the short-query, error and no-results items have none, and result rows use key and content-type
 * functions over items.
 */
@file:Suppress("UNCHECKED_CAST")

package app.search

import app.ui5.PosterCardStyle
import app.common.SearchStateItem
import app.common.ShortQueryItem
import app.state.IntState
import app.state.MutableState
import app.state.State
import app.platform.DismissCallback
import androidx.compose.ui.focus.FocusRequester
import app.support.LazyListScope
import app.ui.ComposableLambdaInstance
import app.player.ListItemKeyFunction
import app.player.ListItemContentType

/**
 * Only isInitial, hasHistory, query, isLoading, items and searchState steer which items appear;
 * every other field is just handed on to item content.
 */
class SearchResultsContent(
    private val isInitial: Boolean,
    private val hasHistory: Boolean,
    private val query: String,
    private val isLoading: Boolean,
    private val items: List<*>,
    private val isFocused: Boolean,
    private val isGrid: Boolean,
    private val onClearQuery: FocusRequester,
    private val onOpenDetails: FocusRequester,
    private val onRecentSelected: (Any?) -> Unit,
    private val onRetry: (Any?) -> Unit,
    private val searchState: MutableState<SearchUiState>,
    private val onLoadMore: () -> Unit,
    private val listState: CatalogViewModel,
    private val scrollState: MutableState<Any?>,
    private val onBack: () -> Unit,
    private val onSubmit: FocusRequester,
    private val focusManager: DismissCallback?,
    private val recentFocusRequester: FocusRequester,
    private val inputFocused: MutableState<*>,
    private val inputExpanded: MutableState<*>,
    private val inputValue: MutableState<*>,
    private val inputMenuOpen: MutableState<*>,
    private val focusedItemKey: MutableState<*>,
    private val inputHint: MutableState<*>,
    private val onSuggestionSelected: (Any?) -> Unit,
    private val suggestionFocus: MutableState<*>,
    private val posterStyle: PosterCardStyle,
    private val rowListStates: Map<*, *>,
    private val rowFocusRequesters: Map<*, *>,
    private val itemFocusRequesters: Map<*, *>,
    private val focusedRowKey: MutableState<*>,
    private val rowVisibleCounts: Map<*, *>,
    private val onItemFocused: (Any?) -> Unit,
    private val onItemClick: (Any?, Any?, Any?) -> Unit,
    private val onItemLongClick: (Any?, Any?, Any?) -> Unit,
    private val cardWidthState: State<*>,
    private val cardHeightState: State<*>,
    private val expandedState: MutableState<*>,
    private val focusedRowIndex: IntState,
    private val pendingFocusKey: MutableState<*>,
    private val lastFocusedItem: MutableState<*>,
    private val restoreFocusState: MutableState<*>,
    private val focusedItemIndex: IntState,
    private val scrollRequest: MutableState<*>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val searchInput = CatalogRowItem(
            isFocused, isGrid, onClearQuery, onOpenDetails, onRecentSelected, onRetry, searchState, onLoadMore,
            listState, scrollState, onBack, onSubmit, focusManager, hasHistory, recentFocusRequester,
            inputFocused, inputExpanded, inputValue as MutableState<Boolean>, inputMenuOpen as MutableState<Float>, focusedItemKey, inputHint as MutableState<Boolean>
        )
        // The fixed key lets the lazy list keep the input item's state when the items below it
        // change.
        lazyListScope.item(key = "search_input", content = ComposableLambdaInstance(-42375722, searchInput, true))
        // Initial screen, before any search: recent searches when history exists, otherwise a
        // shared start placeholder.
        if (isInitial) {
            if (hasHistory) {
                val recentSearches = RecentSearchesItem(
                    onSuggestionSelected, listState, recentFocusRequester, onOpenDetails, searchState, suggestionFocus
                )
                lazyListScope.item(
                    key = "recent_searches",
                    content = ComposableLambdaInstance(479291340, recentSearches, true)
                )
            } else {
                lazyListScope.item(key = "search_start", content = SearchSingletons.searchStart)
            }
        } else if (query.length < 2 && !isLoading) {
            // Reached when the query has fewer than 2 characters and nothing is loading; for
            // example query "a" shows this hint item, which still receives the history flag and
            // suggestion callbacks.
            val shortQuery = ShortQueryItem(
                hasHistory, onSuggestionSelected, listState, recentFocusRequester, onOpenDetails, searchState,
                suggestionFocus
            )
            lazyListScope.item(content = ComposableLambdaInstance(579311218, shortQuery, true))
        } else if (!isLoading && !searchState.value.isSearching || items.isNotEmpty()) {
            // The results branch runs when loading has finished and no search is in flight, or
            // whenever items already exist, since && binds tighter than ||. The error item
            // replaces everything else only while searchState holds no catalog rows.
            if (searchState.value.errorMessage != null && searchState.value.catalogRows.isEmpty()) {
                val errorMessage = SearchStateItem(listState, searchState, 12)
                lazyListScope.item(content = ComposableLambdaInstance(833122938, errorMessage, true))
            } else if (!searchState.value.isSearching && !isLoading && items.isEmpty()) {
                // Reached only when the error check failed, nothing is loading or searching, and
                // items is empty.
                lazyListScope.item(content = SearchSingletons.noResults)
            } else {
                // Each element of items becomes one row, with its key and content type computed
                // per index.
                val resultKey = ItemKeyFunction(17)
                val size = items.size
                val keyFunction = ListItemKeyFunction(resultKey, items, 14)
                val contentType = ListItemContentType(items, 15)
                val resultItem = catalogRowItemContent(
                    items as List<com.sysalin.tv.domain.model.CatalogRow>, rowListStates as MutableMap<String, androidx.compose.foundation.lazy.LazyListState>, rowFocusRequesters as MutableMap<String, FocusRequester>, itemFocusRequesters as MutableMap<String, FocusRequester>, onOpenDetails, focusedRowKey as MutableState<Boolean>,
                    listState, rowVisibleCounts as Map<String, Int>, onItemFocused, onItemClick, onItemLongClick, posterStyle,
                    cardWidthState as State<Boolean>, cardHeightState as State<Boolean>, searchState, expandedState as MutableState<String?>, focusedRowIndex, focusedItemKey as MutableState<Boolean>,
                    pendingFocusKey as MutableState<String?>, lastFocusedItem as MutableState<Boolean>, restoreFocusState as MutableState<Boolean>, focusedItemIndex, scrollRequest as MutableState<Boolean>
                )
                lazyListScope.items(size, keyFunction, contentType, ComposableLambdaInstance(2039820996, resultItem, true))
                // While more results are still coming, a footer with a fixed key follows the rows
                // that have already arrived.
                if (searchState.value.isSearching || isLoading) {
                    val loadingMore = SearchStateItem(posterStyle, searchState, 13)
                    lazyListScope.item(
                        key = "search_loading_more",
                        content = ComposableLambdaInstance(1847685910, loadingMore, true)
                    )
                }
            }
        } else {
            // Two placeholder rows while the first results are loading.
            val skeleton = SearchSkeletonItem(posterStyle, searchState, 0)
            // Reached with no items while loading or searching, which also covers a query shorter
            // than 2 characters while loading is set; for example query "ab" still searching with
            // an empty list shows these placeholders instead of a no-results message.
            lazyListScope.items(
                count = 2,
                key = io.ktor.websocket.a_2(6),
                itemContent = ComposableLambdaInstance(-92535964, skeleton, true)
            )
        }
    }
}
