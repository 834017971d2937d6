/*
 * Builds the library screen's lazy grid for one of four modes. Saved and list modes add one item
 * per filtered entry through a keyed bulk call, with placeholders for error, loading and empty
 * cases. Servers mode adds one keyed item per shelf that has items or a failure. Cloud mode adds a
 * filter bar, a search field and one keyed card per filtered cloud item. Single items take their
 * span from ProjectionLambda.
 */
package app.library.ui

import app.home.ContentSectionLambda
import app.home.HomeScreenLambda
import app.home.ItemCallbackAdapter
import app.home.ItemSpanLambda
import app.home.SwitchingFunction2
import app.home.UiLambda
import app.design.tokens.LayoutTokenDefaults
import app.ui.ComposeLambdaDispatch
import app.ui.GridSpanLambda
import app.ui.IndexedInvoker
import app.ui.ItemTypeLambda
import app.ui.RowStyle
import app.ui.ShelfErrorLambda
import app.ui.SwitchingContentLambda
import app.ui.UiContentLambda
import app.ui5.PosterCardStyle

/**
 * Fills the library grid. The header and tab rows always come first, then the content for the
 * current mode (saved, servers, cloud or lists), and the bottom spacer always comes last.
 */
class LibraryGridContent(
    val mode: HttpMethod2,
    val posterCardStyle: PosterCardStyle,
    val libraryState: LibraryState,
    val isCompact: Boolean,
    val uiState: h1.k1_2<LibraryUiState>,
    val items: ArrayList<*>,
    val lazyListState: c2.a0_2,
    val pinnedState: h1.k1_2<*>,
    val focusState: h1.k1_2<*>,
    val actions: LibraryViewModel,
    val scrollState: c2.a0_2,
    val focusedIndexes: Map<String, androidx.compose.ui.focus.FocusRequester>,
    val selectedState: h1.k1_2<String?>,
    val onPosterClick: (Any, Any, Any) -> Any,
    val seriesWatchedSet: h1.e3_2<Set<String>>,
    val movieWatchedSet: h1.e3_2<Set<String>>,
    val serversState: h1.e3_2<List<LibraryServerShelf>?>,
    val shelfState: h1.e3_2<Pair<String, Int>?>,
    val onSeeAllClick: (String, String, String) -> Unit,
    val onItemClick: (Any) -> Any,
    val itemMenuState: h1.k1_2<*>,
    val onCloudPlay: (cloud.LibraryCloudPlayRequest) -> Unit,
    val cloudFilesState: h1.k1_2<app.cloud.CloudFileList?>,
) : (h0.i_2) -> Unit {
    /**
     * Appends items in the order written, and only one mode branch runs: Saved, Servers or Cloud,
     * with any other mode value falling to the lists branch.
     */
    override fun invoke(scope: h0.i_2) {
        h0.i_2.p(scope, null, GridSpanLambda(29), r1.s_2(1691389753, LibraryHeaderLambda(0, this.mode, this.uiState, this.isCompact), true), 5)
        h0.i_2.p(scope, null, ProjectionLambda(9), r1.s_2(-1786084958, LibraryTabContentLambda(this.items, this.mode, this.lazyListState, this.pinnedState, this.focusState, this.actions, this.uiState), true), 5)
        val isSaved = this.mode == HttpMethod2.Saved

        // Saved mode adds, in order, an item from UiContentLambda kind 1, an optional error row,
        // an optional empty placeholder, and then the entries.
        if (isSaved) {
            h0.i_2.p(scope, null, ProjectionLambda(10), r1.s_2(-768067842, UiContentLambda(1, this.uiState.let { it as app.state.MutableState<Any?> }, this.focusState.let { it as app.state.MutableState<Any?> }, this.scrollState, this.lazyListState, this.actions), true), 5)
            val uiState = this.uiState.value
            // The error row needs both an error and isLoaded, so an error seen before loading
            // finishes shows nothing.
            if (uiState.error != null && this.uiState.value.isLoaded) {
                h0.i_2.p(scope, null, ProjectionLambda(11), r1.s_2(-1351046013, RowItemContent2(this.actions, this.uiState, 1), true), 5)
            }
            // The bulk call below adds zero items for an empty list, so the placeholder needs no
            // else branch.
            if (this.uiState.value.filteredItems.isEmpty()) {
                h0.i_2.p(scope, null, ProjectionLambda(12), r1.s_2(24257132, ContentSectionLambda(1, this.uiState), true), 5)
            }
            val list = this.uiState.value.filteredItems
            // Each entry is keyed by ProjectionLambda(0) as type:id, so type MOVIE and id 42 give
            // "MOVIE:42". No span function is passed here.
            scope.q(
                list.size,
                IndexedInvoker(ProjectionLambda(0), list, 25),
                null,
                ItemTypeLambda(list, 24),
                r1.s_2(
                    -1117249557,
                    libraryEntryItemContent(
                        list,
                        this.focusedIndexes,
                        this.selectedState,
                        this.actions,
                        this.onPosterClick,
                        this.posterCardStyle,
                        this.seriesWatchedSet,
                        this.movieWatchedSet,
                    ),
                    true
                )
            )
        } else if (this.mode == HttpMethod2.Servers) {
            // A null value selects the loading placeholder and an empty list the empty one; only a
            // non-empty list reaches the per-shelf loop.
            val serverShelves = this.serversState.value

            // These values are read once, before the loop, so every shelf row gets the same max
            // height and the same shelf-state pair.
            val shelfMaxHeight = LayoutTokenDefaults.current.shelfMaxHeight
            val currentShelfState = this.shelfState.value

            val libraryStateRef = this.libraryState
            // These focus requesters come from libraryState, not from the focusedIndexes property
            // that saved mode uses.
            val libraryStateRefValue = libraryStateRef.focusedIndexes

            val shelfItemLambda = HomeScreenLambda(libraryStateRef, this.shelfState, 1)
            // Checks whether a preview is watched: series or tv api types look up
            // seriesWatchedSet, and every other type looks up movieWatchedSet, by preview id.
            val collectionsUiState = ShelfItemLambda(this.seriesWatchedSet, this.movieWatchedSet, 0)
            val rowStyle = RowStyle(1, this.onPosterClick)
            val catalogRowItem = ItemCallbackAdapter(6, this.onSeeAllClick)
            val archiveItemContent = SwitchingFunction2(this.actions, 1)

            if (serverShelves == null) {
                h0.i_2.p(scope, null, ProjectionLambda(14), AppComposables.serversLoadingContent, 5)
            } else if (serverShelves.isEmpty()) {
                h0.i_2.p(scope, null, ProjectionLambda(15), AppComposables.serversEmptyContent, 5)
            } else {
                // A shelf with an empty row and no failure adds nothing, so the grid can hold
                // fewer items than there are shelves.
                for (shelf in serverShelves) {
                    val row = shelf.row
                    val failure = shelf.failure
                    // Shelves without items only show their failure, if there is one
                    if (row != null && row.items.isNotEmpty()) {
                        // Keys join a prefix with shelf.key, so a shelf's row and its error never
                        // share a key; key "a1" gives "server_shelf_a1" or
                        // "server_shelf_error_a1".
                        h0.i_2.p(
                            scope,
                            "server_shelf_${shelf.key}",
                            ProjectionLambda(16),
                            r1.s_2(
                                190931622,
                                catalogRowItem(
                                    row,
                                    rowStyle,
                                    catalogRowItem,
                                    this.posterCardStyle,
                                    collectionsUiState,
                                    archiveItemContent,
                                    shelfMaxHeight,
                                    currentShelfState,
                                    libraryStateRefValue,
                                    shelf,
                                    shelfItemLambda,
                                ),
                                true
                            ),
                            4
                        )
                    } else if (failure != null) {
                        h0.i_2.p(
                            scope,
                            "server_shelf_error_${shelf.key}",
                            ProjectionLambda(17),
                            r1.s_2(
                                1018282333,
                                ShelfErrorLambda(shelf, failure, 2),
                                true
                            ),
                            4
                        )
                    }
                }
            }
        } else if (this.mode == HttpMethod2.Cloud) {
            // Cloud mode: the cloud library's filter bar (UiLambda kind 1, the mode's detail its open picker) and search, then a card
            // for each item that the filters leave (DispatchingLambda kind 0's card); a card's click plays the item's one playable file
            // or opens its files (CloudFileListPlayAction; the route opens the files in [cloudFilesState]), and [onCloudPlay] opens
            // the player.
            val actions = this.actions
            // These locals are captured by the item lambdas below, which read uiState.value when
            // invoked, while the loop reads cloudFilteredItems now.
            val uiState = this.uiState
            h0.i_2.p(scope, null, ProjectionLambda(1), r1.s_2(-1267714027, UiLambda(1, this.lazyListState, this.actions, this.uiState, this.focusState), true), 5)
            // The cloud library's search in the saved titles' field: its text keeps the items whose name or a file's name holds it
            // (BoundFunction kind 5 over buildCloudFilters).
            h0.i_2.p(scope, null, ProjectionLambda(2), r1.s_2(1448815283, { _: Any? ->
                @Suppress("UNCHECKED_CAST")
                library.LibraryContent.searchField(androidx.compose.runtime.remember { androidx.compose.ui.focus.FocusRequester() },
                    androidx.compose.runtime.remember { androidx.compose.ui.focus.FocusRequester() }, uiState.value.cloudSearchQuery,
                    app.ui.BoundFunction(actions, 5) as (String) -> Unit)
            }, true), 5)
            // Adds one card per item in the list as it is now; an empty list adds no cards and no
            // placeholder.
            for (item in uiState.value.cloudFilteredItems) {
                // The key pairs provider and item id, so equal ids from two providers stay apart.
                // A card shows as busy when resolvingCloudFileKey begins with its id and a colon,
                // so "ab:f1" marks item "ab" but not item "a".
                h0.i_2.p(scope, "cloud_${item.providerId}_${item.id}", ProjectionLambda(16), r1.s_2(-1823914519, { _: Any? ->
                    AppComposables.bugReportIcon(item, uiState.value.resolvingCloudFileKey?.startsWith(item.id + ":") == true,
                        CloudFileListPlayAction(item, actions, this.onCloudPlay, this.cloudFilesState as androidx.compose.runtime.MutableState<app.cloud.CloudFileList?>),
                        androidx.compose.runtime.currentComposer as app.state.Composer, 0)
                }, true), 4)
            }
        } else {
            // Lists mode and any other mode: the header reads uiState.value inside its lambda, so
            // it uses the tabs, selected tab and active list as they are when it runs.
            h0.i_2.p(scope, null, ProjectionLambda(1), r1.s_2(-1267714027, { _: Any? ->
                val state = this.uiState.value
                ListTabsHeader.content(state.listTabs, state.selectedListTabKey, state.activeListKey, this.lazyListState, this.actions, this.focusState)
            }, true), 5)
            h0.i_2.p(scope, null, ProjectionLambda(2), r1.s_2(-1658211970, RowItemContent2(this.actions, this.uiState, 0), true), 5)
            // Only the first matching placeholder is added, in this order: loading with no items,
            // no list provider, no tabs, no items. For example, loading with items already present
            // skips the loading placeholder and goes on to the provider check.
            if (this.uiState.value.isLoading && this.uiState.value.filteredItems.isEmpty()) {
                h0.i_2.p(scope, null, ProjectionLambda(3), AppComposables.listsLoadingContent, 5)
            } else if (this.uiState.value.listProvider == null) {
                h0.i_2.p(scope, null, ProjectionLambda(4), AppComposables.listsUnavailableContent, 5)
            } else if (this.uiState.value.listTabs.isEmpty()) {
                h0.i_2.p(scope, null, ProjectionLambda(5), AppComposables.noListsContent, 5)
            } else if (this.uiState.value.filteredItems.isEmpty()) {
                h0.i_2.p(scope, null, ProjectionLambda(6), AppComposables.emptyListContent, 5)
            }
            val list2 = this.uiState.value.filteredItems
            // Unlike saved mode, this call passes a per-item span (ItemSpanLambda over
            // ComposeLambdaDispatch(12)) and keys each entry by ListEntry.key() through
            // ProjectionLambda(7).
            scope.q(
                list2.size,
                IndexedInvoker(ProjectionLambda(7), list2, 26),
                ItemSpanLambda(ComposeLambdaDispatch(12), list2, 2),
                ItemTypeLambda(list2, 25),
                r1.s_2(
                    -1117249557,
                    SwitchingContentLambda(list2, this.actions, this.onItemClick, this.uiState, this.itemMenuState, 1),
                    true
                )
            )
        }
        // This item is added after every branch, including the placeholder and failure cases.
        h0.i_2.p(scope, null, ProjectionLambda(8), AppComposables.bottomSpacerContent, 5)
    }
}
