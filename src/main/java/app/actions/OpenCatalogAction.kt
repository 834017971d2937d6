package app.actions

import androidx.compose.runtime.MutableState
import app.search.SearchViewModel

/**
 * A search row's catalog header taking focus ([kind] 1, the only one the first commit builds): the
 * header's focus state is set and the view model keeps the row, without an item (-1), as the place
 * that focus comes back to after a title is opened.
 */
class OpenCatalogAction(
    private val rowKey: String,
    private val viewModel: SearchViewModel,
    private val catalogFocused: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        catalogFocused.value = true
        viewModel.restoreRowKey = rowKey
        viewModel.restoreItemIndex = -1
    }
}
