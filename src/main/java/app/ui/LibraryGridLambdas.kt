package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.library.ui.DropdownItemsContent
import app.library.ui.FilterActionHandler
import app.library.ui.LibraryContentBuilder
import app.library.ui.LibraryOption
import app.library.ui.LibraryQuickFilter
import app.library.ui.LibraryServerShelf
import app.library.ui.LibrarySortOption
import app.library.ui.LibraryUiState
import app.library.ui.LibraryViewModel
import app.library.ui.OptionSelectAction
import app.mediaserver.ServerFailure
import app.mediaserver.getFailureMessageRes
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.update

/** A lazy grid item's span; kind 29 (the library grid's header) takes a whole line. */
class GridSpanLambda(private val kind: Int) : (Any) -> Any {
    override fun invoke(scope: Any): Any = h0.c_2(a.a_2.b(h0.u_2.b))
}

/** A home grid entry's span (kind 6 the leading entries, 7 the sections): a card takes a cell, a hero, divider or header a line. */
class SpanLambda(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, entry: Any?): Any? {
        val row = (entry as Pair<*, *>).first
        val card = row is app.home.ContentRow || row is app.home.SeeAll || row is app.home.CollectionFolderRow
        return grid.ItemSpan(packing.Packing.pack(if (card) 1 else grid.SpanScope.lineSpan))
    }
}

/** A lazy grid item's key or content type by index (kinds 14-17): [mapping] applied to the element there. */
class ItemMappingLambda(private val mapping: Function1<*, *>, private val items: List<*>, private val kind: Int) : (Int) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any = (mapping as (Any?) -> Any)(items[index])
}

/** A server shelf's poster click (kind 1): the title's id, type and its row's addon hand on to [onPosterClick]. */
class RowStyle(private val kind: Int, private val onPosterClick: (Any, Any, Any) -> Any) : (MetaPreview, CatalogRow) -> Unit {
    override fun invoke(item: MetaPreview, row: CatalogRow) {
        onPosterClick(item.id, item.apiType, row.addonBaseUrl)
    }
}

/** A server shelf that could not be read (kind 2): its title and why. */
class ShelfErrorLambda(private val shelf: LibraryServerShelf, private val failure: ServerFailure, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        Text(shelf.title)
        Text(stringResource(failure.getFailureMessageRes()))
    }
}

/**
 * The saved library's filters (kind 1): the sort orders (the current one selected), the watched and unwatched
 * filters (the active profile's; chosen again, back to all), the type tabs and the genres (all genres clears one).
 * [sortFocus] takes the sort row's focus, [genreFocus] the chosen genre's.
 */
class UiContentLambda(
    private val kind: Int,
    private val uiState: h1.k1_2<LibraryUiState>,
    private val focusState: h1.k1_2<*>,
    private val genreFocus: c2.a0_2,
    private val sortFocus: c2.a0_2,
    private val viewModel: LibraryViewModel,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        val state = uiState.value
        val sortItems = state.availableSortOptions.map { LibraryOption(it.key, it.key) }
        val sortBringIntoView = remember { j0.c_2() }
        val focusedSort = remember { mutableStateOf<String?>(null) }
        // A picked row's sort order (OptionSelectAction kind 1: the order whose key the option holds).
        val selectSort = OptionSelectAction(LibrarySortOption.entries, 1) { viewModel.setSortOption(it as LibrarySortOption) }
        Column {
            with(DropdownItemsContent(sortItems, state.sortOption.key, sortFocus, sortBringIntoView, focusedSort, { key ->
                selectSort(LibraryOption(key, key))
            }, 0)) { Content() }
        }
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
        LazyRow(content = LibraryContentBuilder(true, state.genreTabs.map { it.key }, state.selectedGenreKey, { genre ->
            viewModel.uiState.update { viewModel.applyFilters(it.copy(selectedGenreKey = genre as String?)) }
        }, genreFocus))
    }
}
