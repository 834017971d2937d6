package app.common

import androidx.compose.runtime.MutableState
import app.search.SearchUiState

/** The search field's submit (CatalogRowItem, kind 4): hands the typed query to [onSearch]. */
class StateCallback(private val onSearch: (Any?) -> Unit, private val state: MutableState<SearchUiState>, private val kind: Int) : () -> Unit {
    override fun invoke() = onSearch(state.value.query)
}
