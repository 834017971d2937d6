package library

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.library.ui.DropdownItemsContent
import app.library.ui.FilterActionHandler
import app.library.ui.FilterOption
import app.library.ui.LibraryContentBuilder
import app.library.ui.LibraryOption
import app.library.ui.LibraryQuickFilter
import app.library.ui.LibrarySortOption
import app.library.ui.LibraryTypeTab
import app.library.ui.LibraryViewModel
import app.library.ui.OptionSelectAction
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.LibraryEntry
import kotlinx.coroutines.flow.update

/** The library's view model under the name that app/ui/UiContentLambda kind 1 reads its state by. */
typealias LibraryUiState = app.library.ui.LibraryUiState

/** The search field's text change (app/ui/UiContentLambda kind 1, 1): the new text goes into the query state. */
class QueryUpdater(private val kind: Int, private val queryState: h1.k1_2<Any?>) : (Any?, Any?) -> Unit {
    override fun invoke(text: Any?, unused: Any?) {
        queryState.value = text
    }
}

/**
 * The saved library's filter actions (app/ui/UiContentLambda kind 1): 2 the source mode, 3 a list tab, 4 a type tab (saved
 * for the profile), 5 a sort order, 6 a quick filter (chosen again, back to all), 7 a genre (null: all genres).
 */
class LibraryAction(val viewModel: LibraryViewModel, private val queryState: h1.k1_2<Any?>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            2 -> viewModel.uiState.update { it.copy(sourceMode = value as com.sysalin.tv.domain.model.LibrarySourceMode) }
            3 -> viewModel.uiState.update { it.copy(selectedListTabKey = value as String?) }
            4 -> FilterActionHandler(3, viewModel, mutableStateOf<Any?>(null))(value as LibraryTypeTab)
            5 -> viewModel.setSortOption(value as LibrarySortOption)
            6 -> viewModel.uiState.update {
                viewModel.applyFilters(it.copy(quickFilter = if (it.quickFilter == value) LibraryQuickFilter.ALL else value as LibraryQuickFilter))
            }
            else -> viewModel.uiState.update { viewModel.applyFilters(it.copy(selectedGenreKey = value as String?)) }
        }
    }
}

/** The library's saved titles' filters (app/ui/UiContentLambda kind 1 composes them). */
object LibraryContent {
    /**
     * The sort orders (the current one selected), the watched and unwatched filters (the active profile's), the type tabs and
     * the genres (all genres clears one). [sortFocus] takes the sort row's focus, [genreFocus] the chosen genre's. The source
     * mode, the list tabs, the messages, the sync status and the search text have no part in the saved titles' filters.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun render(
        sourceMode: Any?, items: List<LibraryEntry>, listTabs: List<*>, typeOptions: List<LibraryTypeTab>, sortOptions: List<LibrarySortOption>,
        genreOptions: List<FilterOption>, selectedListKey: String?, selectedType: LibraryTypeTab?, selectedSort: LibrarySortOption,
        errorMessage: String?, infoMessage: String?, syncStatus: Any?, sortFocus: Any?, genreFocus: Any?, query: String?,
        onQueryChange: Any?, onSourceModeChange: Any?, onListSelect: Any?, onTypeSelect: Any?, onSortSelect: Any?, onQuickFilter: Any?,
        onGenreSelect: Any?, composer: h1.o_2?, changed: Int,
    ) = filters(items, typeOptions, sortOptions, genreOptions, selectedType, selectedSort, sortFocus, genreFocus, onTypeSelect as (Any?) -> Unit,
        onSortSelect as (Any?) -> Unit, onQuickFilter as LibraryAction, onGenreSelect as (Any?) -> Unit)

    @Composable
    private fun filters(
        items: List<LibraryEntry>, typeOptions: List<LibraryTypeTab>, sortOptions: List<LibrarySortOption>, genreOptions: List<FilterOption>,
        selectedType: LibraryTypeTab?, selectedSort: LibrarySortOption, sortFocus: Any?, genreFocus: Any?, onTypeSelect: (Any?) -> Unit,
        onSortSelect: (Any?) -> Unit, onQuickFilter: LibraryAction, onGenreSelect: (Any?) -> Unit,
    ) {
        val sortItems = sortOptions.map { LibraryOption(it.key, it.key) }
        val sortBringIntoView = remember { j0.c_2() }
        val focusedSort = remember { mutableStateOf<String?>(null) }
        // A picked row's sort order (OptionSelectAction kind 1: the order whose key the option holds).
        val selectSort = OptionSelectAction(LibrarySortOption.entries, 1) { onSortSelect(it) }
        Column {
            with(DropdownItemsContent(sortItems, selectedSort.key, sortFocus as c2.a0_2, sortBringIntoView, focusedSort, { key ->
                selectSort(LibraryOption(key, key))
            }, 0)) { Content() }
        }
        val state = onQuickFilter.viewModel.uiState.value
        val unwatched = items.count { it.id !in (if (it.type == "movie") state.watchedMovieIds else state.watchedSeriesIds) }
        Card(onClick = { onQuickFilter(LibraryQuickFilter.WATCHED) }) { Text(stringResource(R.string.library_filter_watched)) }
        Card(onClick = { onQuickFilter(LibraryQuickFilter.UNWATCHED) }) {
            Text(stringResource(R.string.library_watched_filter_unwatched, unwatched))
        }
        // A picked type tab (OptionSelectAction kind 0: the tab whose key the option holds).
        val selectType = OptionSelectAction(typeOptions, 0) { onTypeSelect(it) }
        Column {
            with(DropdownItemsContent(typeOptions.map { LibraryOption(it.label, it.key) }, selectedType?.key.orEmpty(), remember { FocusRequester() },
                remember { j0.c_2() }, remember { mutableStateOf<String?>(null) }, { key -> selectType(LibraryOption(key, key)) }, 0)) { Content() }
        }
        // The genre row (the first commit's LibraryContentBuilder kind 1): all genres first, which clears the chosen one, then each genre.
        LazyRow(content = LibraryContentBuilder(true, genreOptions.map { it.key }, state.selectedGenreKey, onGenreSelect, genreFocus as c2.a0_2))
    }
}

/** The person page's credit display change (app/ui/UiContentLambda's person screen, 1): the two states take the pair's values. */
class StatePairUpdater(private val first: h1.e3_2<Any?>, private val second: h1.e3_2<Any?>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val pair = value as? Pair<*, *> ?: return
        (first as? h1.k1_2<Any?>)?.value = pair.first
        (second as? h1.k1_2<Any?>)?.value = pair.second
    }
}
