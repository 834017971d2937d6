package collection

import androidx.compose.runtime.Composable
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

/** A collection's item as app.ui.ActionBar kind 4 shows it. */
class CollectionItem(val id: String, val title: String)

/** The collection's model as app.ui.ActionBar kind 4 hands its items to it: a click, a long click, the card's action. */
interface CollectionViewModel {
    fun onItemClick(item: CollectionItem, index: Int)

    fun onItemLongClick(item: CollectionItem, index: Int)

    fun onItemAction(item: CollectionItem)
}

/** A collection item's click (app.ui.ActionBar kind 4). */
class ItemClickHandler(
    private val viewModel: CollectionViewModel, private val item: CollectionItem, private val scope: kotlinx.coroutines.CoroutineScope,
    private val listState: g0.e0_2, private val index: Int,
) : () -> Unit {
    override fun invoke() = viewModel.onItemClick(item, index)
}

/** A collection item's card (app.ui.ActionBar kind 4): its title, clicked or long clicked. */
object CollectionItemCard {
    @Composable
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun render(item: CollectionItem, onClick: Function0<*>, onLongClick: Function0<*>, onAction: Function0<*>, composer: h1.o_2?, changed: Int) {
        Surface(onClick = { onClick() }, onLongClick = { onLongClick() }) { Text(item.title) }
    }
}
