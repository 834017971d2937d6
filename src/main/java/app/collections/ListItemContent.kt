package app.collections

import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.library.ui.LibraryOption

/**
 * A lazy list's item (kind 0, the only one that its callers make): items[index] as a button, an
 * option by its label; a click hands the item to onSelect.
 */
class ListItemContent(private val items: List<Any>, private val kind: Int, private val onSelect: (Any) -> Unit) :
    Function4<g0.c_2, Int, h1.o_2, Int, Unit> {
    override fun invoke(scope: g0.c_2, index: Int, composer: h1.o_2, changed: Int) {
        val item = items[index]
        Button(onClick = { onSelect(item) }) { Text((item as? LibraryOption)?.label ?: item.toString()) }
    }
}
