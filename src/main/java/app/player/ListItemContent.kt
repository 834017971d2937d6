package app.player

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * A player panel's list item (app.ui.ComposeLambdas kind 2): items[index] as a button [itemHeight] dp
 * high showing the item, marked when it is among the selected ones; a click hands it to onSelect.
 */
class ListItemContent(private val items: List<*>, private val selected: List<*>, private val itemHeight: Float, private val onSelect: (Any?) -> Unit) :
    Function4<g0.c_2, Int, h1.o_2, Int, Unit> {
    override fun invoke(scope: g0.c_2, index: Int, composer: h1.o_2, changed: Int) {
        val item = items[index]
        Button(onClick = { onSelect(item) }, modifier = Modifier.height(itemHeight.dp)) {
            Text(if (item in selected) "✓ $item" else item.toString())
        }
    }
}
