package app.library.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.mediaserver.getFailureMessageRes
import app.navigation.Detail
import com.manitux.nuviotv.R
import kotlinx.coroutines.flow.update

/**
 * The navigation host's "library" route: the library's title, its list tabs (a list service's
 * lists; the first is shown until another is chosen), its sort orders, the watched and unwatched
 * filters (the active profile's; chosen again, back to all), its type tabs and genres (all genres clears one), then the
 * entries they leave; an entry opens the title's detail, Back goes home. Below them, the media
 * servers' shelves (CatalogViewModel).
 */
class LibraryRouteContent(private val navController: m5.n0_2) : Function2<Any?, Any?, Unit> {
    override fun invoke(scope: Any?, entry: Any?) {
        val viewModel: LibraryViewModel = hiltViewModel(entry as NavBackStackEntry)
        val state = viewModel.uiStateFlow.collectAsState().value
        androidx.activity.compose.BackHandler(onBack = { navController.popBackStack("home", false) })
        // The list picker's handler: shows the chosen list and saves it for the profile.
        val selectList = remember(viewModel) { FilterActionHandler(2, viewModel, mutableStateOf<Any?>(null)) }
        LaunchedEffect(state.listTabs) {
            if (state.listTabs.none { it.key == state.activeListKey }) {
                (state.listTabs.firstOrNull { it.key == state.selectedListTabKey } ?: state.listTabs.firstOrNull())?.let { selectList(it.key) }
            }
        }
        Column {
            Text(stringResource(R.string.library_title))
            LazyRow {
                items(state.listTabs) { tab -> Card(onClick = { selectList(tab.key) }) { Text(tab.title) } }
            }
            // A list service's lists are managed in the library's list dialog (moving a list; the
            // repository has no create, edit or delete of lists).
            if (state.listProvider != null) {
                Card(onClick = { viewModel.openListManagement() }) { Text(stringResource(R.string.library_manage_lists)) }
            }
            if (state.isListManagementActive) {
                LibraryListTabsDialog(
                    state.listTabs, data.sync.AddonCapabilities.of(state.listProvider), state.selectedListTabKey, state.message,
                    !state.isBusy, { key: String -> selectList(key) }, {}, {}, { viewModel.moveListTab(true) }, { viewModel.moveListTab(false) }, {},
                    viewModel::resetState,
                )
            }
            // The sort orders as the library's dropdown rows (the current one selected).
            val sortItems = state.availableSortOptions.map { LibraryOption(it.key, it.key) }
            val sortFocus = remember { FocusRequester() }
            val sortBringIntoView = remember { j0.c_2() }
            val focusedSort = remember { mutableStateOf<String?>(null) }
            // A picked row's sort order (OptionSelectAction kind 1: the order whose key the option holds).
            val selectSort = OptionSelectAction(LibrarySortOption.entries, 1) { viewModel.setSortOption(it as LibrarySortOption) }
            with(DropdownItemsContent(sortItems, state.sortOption.key, sortFocus, sortBringIntoView, focusedSort, { key ->
                selectSort(LibraryOption(key, key))
            }, 0)) { Content() }
            val quickFilter = { filter: LibraryQuickFilter ->
                viewModel.uiState.update {
                    viewModel.applyFilters(it.copy(quickFilter = if (it.quickFilter == filter) LibraryQuickFilter.ALL else filter))
                }
            }
            val unwatched = state.items.count { it.id !in (if (it.type == "movie") state.watchedMovieIds else state.watchedSeriesIds) }
            Card(onClick = { quickFilter(LibraryQuickFilter.WATCHED) }) { Text(stringResource(R.string.library_filter_watched)) }
            Card(onClick = { quickFilter(LibraryQuickFilter.UNWATCHED) }) {
                Text(stringResource(R.string.library_watched_filter_unwatched, unwatched))
            }
            LazyRow {
                items(state.typeTabs) { tab ->
                    Card(onClick = { FilterActionHandler(3, viewModel, mutableStateOf<Any?>(null))(tab) }) { Text(tab.label) }
                }
            }
            // The genre row (the first commit's LibraryContentBuilder kind 1): all genres first, which clears the chosen one, then each genre.
            val genreFocus = remember { FocusRequester() }
            LazyRow(content = LibraryContentBuilder(true, state.genreTabs.map { it.key }, state.selectedGenreKey, { genre ->
                viewModel.uiState.update { viewModel.applyFilters(it.copy(selectedGenreKey = genre as String?)) }
            }, genreFocus))
            // The titles' row reaches past the screen's edges (the first commit's PaddedLayout).
            // Each title's poster card (the first commit's libraryEntryItemContent): it opens the title's detail.
            val focusedEntry = remember { mutableStateOf<String?>(null) }
            val entryContent = libraryEntryItemContent(state.filteredItems, emptyMap(), focusedEntry, viewModel,
                { id: String, type: String, addonBaseUrl: String? -> navController.navigate(Detail.buildUrl(id, type, addonBaseUrl)) },
                components.PosterCardStyleDefaults.Standard, rememberUpdatedState(state.watchedSeriesIds), rememberUpdatedState(state.watchedMovieIds))
            LazyRow(v2.d0_2.j(androidx.compose.ui.Modifier, PaddedLayout(24f))) {
                items(state.filteredItems.size, itemContent = entryContent)
            }
            // The media servers' shelves: each selected library's titles, or why it could not be read.
            val shelves = hiltViewModel<CatalogViewModel>(entry).state.collectAsState().value.orEmpty()
            for (shelf in shelves) {
                Text(shelf.title)
                val row = shelf.row
                if (row != null && row.items.isNotEmpty()) {
                    LazyRow {
                        items(row.items) { item ->
                            Card(onClick = { navController.navigate(Detail.buildUrl(item.id, item.apiType, row.addonBaseUrl)) }) { Text(item.name) }
                        }
                    }
                } else {
                    shelf.failure?.let { Text(stringResource(it.getFailureMessageRes())) }
                }
            }
        }
    }
}

/**
 * The library route in ComposableDestination's form (variant 2): the library above, over the host's controller and the
 * current entry. [onPosterClick] ... are the callbacks that the first commit's library grid (LibraryGridContent, not in the
 * build yet) takes; until it comes in, the route does its own navigation and they are not called. No layout here, so
 * [topPadding] changes nothing shown.
 */
@Suppress("UNUSED_PARAMETER")
@androidx.compose.runtime.Composable
fun LibraryScreen(
    topPadding: Boolean, viewModel: LibraryViewModel?, onPosterClick: Any?, onSeeAllClick: Any?, onItemClick: Any?,
    onAction4: Any?, onAction5: Any?, onAction6: Any?, focusRequester: Any?, initialMode: Any?,
) {
    val navController = app.ui.content.SidebarContent.LocalNavController.current!!
    LibraryRouteContent(navController)(null, navController.currentBackStackEntry)
}
