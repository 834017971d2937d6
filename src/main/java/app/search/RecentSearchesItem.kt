package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/**
 * The search list's recent searches (SearchResultsContent, while nothing is typed): each searches again through
 * [onSelect], a long press removes it, and the button under them clears them all (DismissCallback 1).
 */
class RecentSearchesItem(
    private val onSelect: (Any?) -> Unit,
    private val viewModel: CatalogViewModel,
    private val focusRequester: FocusRequester,
    private val firstRowFocus: FocusRequester,
    private val searchState: MutableState<SearchUiState>,
    private val suggestionFocus: MutableState<*>,
) : (LazyItemScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        recentSearchesSection(searchState.value.recentSearches, onSelect, DismissCallback(viewModel, 1) as () -> Unit,
            { viewModel.onEvent(SearchEvent.RemoveRecentSearch(it)) }, {}, focusRequester, firstRowFocus, x1.n_2.b,
            composer as h1.o_2, 0)
    }
}
