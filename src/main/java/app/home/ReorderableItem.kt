package app.home

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.Text

/** One row of a list that the user orders: its key and the title it shows. */
data class ReorderableItem(val key: String, val title: String)

/** An item's callback: [callback] gets the item ([kind] 0: selected, 1: long press). */
class ItemCallback(private val callback: Function1<*, *>, private val item: Any?, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (callback as (Any?) -> Any?)(item)
    }
}

/** Whether the item at [index] is the focused one. */
class IndexFocusCheck(private val index: Int, private val focusedIndex: MutableIntState) : () -> Boolean {
    override fun invoke(): Boolean = focusedIndex.intValue == index
}

/** A reorderable row: the item's title (click selects, long press hands it on) and its move up and down buttons. */
@Composable
fun ReorderableItemRow(item: ReorderableItem, focusRequester: FocusRequester?, onRowAction: () -> Unit, onRowSecondaryAction: () -> Unit,
                       onSelect: () -> Unit, onMove: (Boolean) -> Unit, onLongPress: () -> Unit) {
    Row {
        Card(onClick = onSelect, onLongClick = onLongPress) { Text(item.title) }
        Button(onClick = { onMove(true); onRowAction() }) { Text("↑") }
        Button(onClick = { onMove(false); onRowSecondaryAction() }) { Text("↓") }
    }
}
