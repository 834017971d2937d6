package library

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Card
import app.library.ui.CacheEntry
import app.library.ui.KeyEventHandler
import app.library.ui.focusAndShowKeyboard
import app.library.ui.LibraryTabContentLambda
import app.library.ui.DropdownItemsContent
import app.library.ui.ExpandableCardContent
import app.library.ui.FieldUpdateLambda
import app.library.ui.FilterToggleHandler
import app.library.ui.FilterActionHandler
import app.library.ui.FilterOption
import app.library.ui.LibraryContentBuilder
import app.library.ui.LibraryOption
import app.library.ui.LibraryQuickFilter
import app.library.ui.LibrarySortOption
import app.library.ui.LibraryTypeTab
import app.library.ui.LibraryScreenContent
import app.ui.settings.restartGroup
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import ui2.StatusMessage
import app.library.ui.OptionSelectAction
import com.sysalin.tv.domain.model.LibraryEntry
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The library's view model under the name that app/ui/UiContentLambda kind 1 reads its state by. */
typealias LibraryUiState = app.library.ui.LibraryUiState

/**
 * The open filter picker's toggle (app/ui/UiContentLambda kind 1, 1) is the first commit's FieldUpdateLambda: kind 1 keeps the
 * picker's name while it opens, null as it closes.
 */
typealias QueryUpdater = FieldUpdateLambda

/**
 * The saved library's filter picks (app/ui/UiContentLambda kind 1, 2-7) are the first commit's FilterActionHandler, built with its
 * kind last: 2 a list, 3 a type tab, 4 a sort order, 5 a release year, 6 a genre, 7 a quick filter; each closes the open picker.
 */
typealias LibraryAction = FilterActionHandler

/** The library's saved titles' filters (app/ui/UiContentLambda kind 1 composes them). */
object LibraryContent {
    /**
     * The library's message (an error before an info: the first commit's ui2.StatusMessage), a tracking source's lists (the
     * one shown selected), the sort orders (the current one selected), the watched and unwatched filters (the active profile's),
     * the type tabs, the genres (all genres clears one) and the release years, each a picker that a pick closes (the actions that
     * app/ui/UiContentLambda kind 1 hands in: the first commit's FilterActionHandler over the open picker's state), under the search
     * field. [query] is the open picker's name, [onQueryChange] its toggle. [sortFocus] is the search field's focus, [genreFocus] the chosen genre's (the field's
     * Done moves there). Its restart block is the first commit's LibraryScreenContent kind 0 (AppComposables.iconCacheK is
     * this under the name that block calls). The header shows [sourceMode] (ComposeContentHost kind 0); here it decides whether
     * the lists show. [quickFilter] is the state's.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun render(
        sourceMode: Any?, items: List<LibraryEntry>, listTabs: List<*>, typeOptions: List<LibraryTypeTab>, sortOptions: List<LibrarySortOption>,
        genreOptions: List<FilterOption>, selectedListKey: String?, selectedType: LibraryTypeTab?, selectedSort: LibrarySortOption,
        errorMessage: String?, infoMessage: String?, quickFilter: Any?, sortFocus: Any?, genreFocus: Any?, query: String?,
        onQueryChange: Any?, onListSelect: Any?, onTypeSelect: Any?, onSortSelect: Any?, onYearSelect: Any?, onGenreSelect: Any?,
        onQuickFilter: Any?, composer: h1.o_2?, changed: Int,
    ) = (composer as app.state.Composer).restartGroup(LibraryScreenContent(sourceMode as LibrarySourceMode, items, listTabs, typeOptions,
        sortOptions, genreOptions, selectedListKey, selectedType, selectedSort, errorMessage, infoMessage, quickFilter as LibraryQuickFilter,
        sortFocus as focus.FocusRequester, genreFocus as focus.FocusRequester, query, onQueryChange as Function2<*, *, *>,
        onListSelect as Function1<*, *>, onTypeSelect as Function1<*, *>, onSortSelect as Function1<*, *>, onYearSelect as Function1<*, *>,
        onGenreSelect as Function1<*, *>, onQuickFilter as Function1<*, *>, changed)) {
        StatusMessage(infoMessage, errorMessage)
        // The lists are offered where the titles shown are a list's (a tracking service's source, as applyFilters keeps them).
        val lists = if (sources.LibrarySourceMapper.toTrackingKey(sourceMode as LibrarySourceMode) != null) listTabs else emptyList<Any>()
        filters(items, lists as List<LibraryListTab>, selectedListKey, typeOptions, sortOptions, genreOptions, selectedType, selectedSort,
            sortFocus, genreFocus, query, onQueryChange as (Any?, Any?) -> Unit, onListSelect as (Any?) -> Any?, onTypeSelect as (Any?) -> Any?,
            onSortSelect as (Any?) -> Any?, onYearSelect as (Any?) -> Any?, onGenreSelect as (Any?) -> Any?, onQuickFilter as LibraryAction)
    }

    @Composable
    private fun filters(
        items: List<LibraryEntry>, listTabs: List<LibraryListTab>, selectedListKey: String?, typeOptions: List<LibraryTypeTab>,
        sortOptions: List<LibrarySortOption>, genreOptions: List<FilterOption>, selectedType: LibraryTypeTab?, selectedSort: LibrarySortOption,
        sortFocus: Any?, genreFocus: Any?, openPicker: String?, onToggle: (Any?, Any?) -> Unit, onListSelect: (Any?) -> Any?,
        onTypeSelect: (Any?) -> Any?, onSortSelect: (Any?) -> Any?, onYearSelect: (Any?) -> Any?, onGenreSelect: (Any?) -> Any?,
        onQuickFilter: LibraryAction,
    ) {
        // The open picker's name (FieldUpdateLambda kind 1 over FilterToggleHandler): none at first, one at a time; a pick closes it.
        val viewModel = onQuickFilter.viewModel
        val state = viewModel.uiState.value
        // A list service's lists, each under its title (none for the device library).
        if (listTabs.isNotEmpty()) picker(openPicker, onToggle, 0, "list", R.string.library_filter_list, listTabs.firstOrNull { it.key == selectedListKey }?.title.orEmpty()) {
            Column {
                with(DropdownItemsContent(listTabs.map { LibraryOption(it.title, it.key) }, selectedListKey.orEmpty(), remember { FocusRequester() },
                    remember { j0.c_2() }, remember { mutableStateOf<String?>(null) }, { key -> onListSelect(key) }, 0)) { Content() }
            }
        }
        // The search field over the saved titles' state's text, which the first commit's CacheEntry kind 2 sets and filters them
        // again by.
        val scope = rememberCoroutineScope()
        searchField(sortFocus as FocusRequester, genreFocus, state.query) { text -> scope.launch { CacheEntry(viewModel, 2)(text) } }
        val sortItems = sortOptions.map { LibraryOption(it.key, it.key) }
        val sortBringIntoView = remember { j0.c_2() }
        val focusedSort = remember { mutableStateOf<String?>(null) }
        // A picked row's sort order (OptionSelectAction kind 1: the order whose key the option holds).
        val selectSort = OptionSelectAction(LibrarySortOption.entries, 1) { onSortSelect(it) }
        picker(openPicker, onToggle, 3, "sort", R.string.library_filter_sort, selectedSort.key) {
            Column {
                with(DropdownItemsContent(sortItems, selectedSort.key, remember { FocusRequester() }, sortBringIntoView, focusedSort, { key ->
                    selectSort(LibraryOption(key, key))
                }, 0)) { Content() }
            }
        }
        // The quick filters are the first commit's filter chips (app.ui.ActionBar's last kind): one a filter, the chosen one
        // selected, each with its focus requester; the focused one goes into a state. A click picks it (FilterActionHandler's last branch).
        val quickFilterFocus = remember { LibraryQuickFilter.entries.associateWith { FocusRequester() } }
        val focusedQuickFilter = remember { mutableStateOf<Any?>(null) }
        @Suppress("UNCHECKED_CAST")
        picker(openPicker, onToggle, 1, "watched", R.string.library_filter_watched, state.quickFilter.name) {
            LazyRow {
                addItems(LibraryQuickFilter.entries.size, null, app.ui.ActionBar(LibraryQuickFilter.entries, filters.FilterState(state.quickFilter),
                    quickFilterFocus, focusedQuickFilter as h1.k1_2<Any?>, onQuickFilter, 6))
            }
        }
        // A picked type tab (OptionSelectAction kind 0: the tab whose key the option holds).
        val selectType = OptionSelectAction(typeOptions, 0) { onTypeSelect(it) }
        picker(openPicker, onToggle, 2, "type", R.string.library_filter_type, typeOptions.firstOrNull { it.key == selectedType?.key }?.label.orEmpty()) {
            Column {
                with(DropdownItemsContent(typeOptions.map { LibraryOption(it.label, it.key) }, selectedType?.key.orEmpty(), remember { FocusRequester() },
                    remember { j0.c_2() }, remember { mutableStateOf<String?>(null) }, { key -> selectType(LibraryOption(key, key)) }, 0)) { Content() }
            }
        }
        // The genre row (the first commit's LibraryContentBuilder kind 1): all genres first, which clears the chosen one (no
        // first-commit action does: FilterActionHandler kind 6 takes a genre), then each genre.
        picker(openPicker, onToggle, 4, "genre", R.string.library_filter_genre, state.selectedGenreKey ?: stringResource(R.string.collections_editor_all_genres)) {
            LazyRow(content = LibraryContentBuilder(true, genreOptions.map { it.key }, state.selectedGenreKey, { genre ->
                if (genre != null) onGenreSelect(genre) else {
                    viewModel.uiState.update { viewModel.applyFilters(it.copy(selectedGenreKey = null)) }
                    onToggle("genre", false)
                }
            }, genreFocus as c2.a0_2))
        }
        // The release years (the state's year tabs, newest first); a picked one keeps its titles (FilterActionHandler kind 5).
        picker(openPicker, onToggle, 5, "year", R.string.library_filter_year, state.selectedYearKey ?: stringResource(R.string.library_type_all)) {
            Column {
                with(DropdownItemsContent(state.yearTabs.map { LibraryOption(it.label, it.key) }, state.selectedYearKey.orEmpty(),
                    remember { FocusRequester() }, remember { j0.c_2() }, remember { mutableStateOf<String?>(null) },
                    { key -> onYearSelect(key) }, 0)) { Content() }
            }
        }
    }

    /**
     * A search field (the first commit's LibraryTabContentLambda kind 1) over [query], its changes to [onChange]; [focus] is its
     * focus, [nextFocus] where its Done moves. It is read-only and takes no focus until it edits, so the box around it holds the
     * focus: select or Enter there opens the editing and shows the keyboard (the first commit's app.library.ui.KeyEventHandler;
     * its second state, the box's focus mark, is drawn by nothing here), and the field then takes the focus (focusAndShowKeyboard).
     */
    @Composable
    internal fun searchField(focus: FocusRequester, nextFocus: Any?, query: String, onChange: (String) -> Unit) {
        val searchEditing = remember { mutableStateOf(false) }
        val keyboard = LocalSoftwareKeyboardController.current
        LaunchedEffect(searchEditing.value) { focusAndShowKeyboard(focus, keyboard, searchEditing) }
        Box(Modifier.focusable().onPreviewKeyEvent(KeyEventHandler(keyboard as y2.m2_2?, searchEditing, remember { mutableStateOf(false) }, 0))) {
            LibraryTabContentLambda(focus, keyboard, LocalFocusManager.current, query, onChange, searchEditing, nextFocus, 1)(null)
        }
    }

    /**
     * One filter picker, the first commit's collapsible card: its [title] over the current [choice] (ExpandableCardContent); a click
     * opens or closes it (FilterToggleHandler [branch], which names the picker, over [onToggle], which sets [openPicker], the open
     * picker's name), and while it is open its [options] show below.
     */
    @Composable
    internal fun picker(openPicker: Any?, onToggle: Function2<*, *, *>, branch: Int, name: String, title: Int, choice: String, options: @Composable () -> Unit) {
        val expanded = openPicker == name
        val toggle = FilterToggleHandler(branch, onToggle)
        // A group a picker, so that each keeps its own focus mark (the card's highlight) whichever show.
        currentComposer.startGroup(name.hashCode())
        val highlighted = remember { mutableStateOf(false) }
        Card(onClick = { toggle(!expanded) }, modifier = Modifier.onFocusChanged { highlighted.value = it.isFocused }) {
            ExpandableCardContent(stringResource(title), choice, expanded, highlighted, 0).content(this)
        }
        if (expanded) options()
        currentComposer.endGroup()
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
