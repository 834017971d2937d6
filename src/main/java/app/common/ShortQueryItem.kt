package app.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.search.CatalogViewModel
import app.search.RecentSearchesItem
import app.search.SearchSingletons
import app.search.SearchUiState

/**
 * The search list while the typed query is too short to search (under two characters): the recent searches when
 * there are any ([hasHistory]), else the start hint.
 */
class ShortQueryItem(
    private val hasHistory: Boolean,
    private val onSelect: (Any?) -> Unit,
    private val viewModel: CatalogViewModel,
    private val focusRequester: FocusRequester,
    private val firstRowFocus: FocusRequester,
    private val searchState: MutableState<SearchUiState>,
    private val suggestionFocus: MutableState<*>,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if (hasHistory) {
            RecentSearchesItem(onSelect, viewModel, focusRequester, firstRowFocus, searchState, suggestionFocus)(scope, composer, changed)
        } else {
            SearchSingletons.searchStart.invoke(scope, composer, changed)
        }
    }
}
