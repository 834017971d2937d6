/*
 * Acts as a click handler for one catalog row. It moves the row's key by -1 and then starts a
 * coroutine on the list state. Which move method it calls depends on the current
 * `followAddonsOrder` flag.
 */
package app.addons.ui

import androidx.compose.foundation.lazy.LazyListState
import app.ui.MetaSeasonUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ToggleItemAction(
    val viewModel: CatalogOrderViewModel,
    val item: CatalogOrderItem,
    val scope: CoroutineScope,
    val listState: LazyListState,
    val index: Int
) : () -> Unit {

    override fun invoke() {
        val movedItemKey = item.key
        // The flag is read at click time, so toggling it changes which move method later clicks
        // call.
        if (viewModel.state.value.followAddonsOrder) {
            viewModel.moveCollection(-1, movedItemKey)
        } else {
            viewModel.moveItem(-1, movedItemKey)
        }
        // `launch` returns at once, so the block runs after the move call has returned, using this
        // row's index and the list state.
        scope.launch(block = MetaSeasonUpdater(index, 2, listState, null))
    }
}
