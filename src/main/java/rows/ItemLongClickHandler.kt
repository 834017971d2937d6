/*
 * Makes one collection item's long-click callback, which passes that item and its list index to
 * the view model's onItemLongClick.
 */
package rows

import collection.CollectionItem
import collection.CollectionViewModel

/** A collection item's long click (app.ui.ActionBar kind 4). */
class ItemLongClickHandler(
    private val viewModel: CollectionViewModel, private val item: CollectionItem, private val scope: kotlinx.coroutines.CoroutineScope,
    private val listState: g0.e0_2, private val index: Int, private val extra: h1.e3_2<Any?>,
) : () -> Unit {
    override fun invoke() = viewModel.onItemLongClick(item, index)
}
