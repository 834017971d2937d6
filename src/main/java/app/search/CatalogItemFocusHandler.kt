package app.search

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.CatalogRow

/**
 * A search row's item at the index handed in taking focus: a restore or the first row's initial
 * focus is done, the row and index are recorded (on the screen; opening a title hands them to the view model through
 * app.ui.LambdaDispatcher2 kind 19), and focus near the row's end asks for its next page.
 */
internal class CatalogItemFocusHandler(
    private val isRestoringFocus: MutableState<Boolean>,
    private val itemFocusState: MutableState<Boolean>,
    private val viewModel: SearchViewModel,
    private val focusedItemIndices: Map<String, Int>,
    private val rowKey: String,
    private val focusedIndexState: MutableIntState,
    private val row: CatalogRow,
    private val focusFirstRow: MutableState<Boolean>,
    private val itemFocusedState: MutableState<Boolean>,
    private val lastFocusedRowKey: MutableState<String?>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        isRestoringFocus.value = false
        focusFirstRow.value = false
        itemFocusState.value = true
        itemFocusedState.value = true
        lastFocusedRowKey.value = rowKey
        (focusedItemIndices as? MutableMap<String, Int>)?.put(rowKey, index)
        focusedIndexState.intValue = index
        if (row.hasMore && index >= row.items.size - 3) {
            viewModel.onEvent(SearchEvent.LoadMoreCatalog(row.catalogId, row.addonId, row.apiType))
        }
    }
}
