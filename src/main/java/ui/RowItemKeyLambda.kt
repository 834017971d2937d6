package ui

/** The key of a row's item at an index (app.coroutines.DispatchLambda kind 14: the first eight items): the item itself. */
class RowItemKeyLambda(private val items: List<*>, @Suppress("UNUSED_PARAMETER") kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index]
}

/** A row's item at an index, shown by its text; a click hands the item on (DispatchLambda kind 14). */
class RowItemContent(private val items: List<*>, private val onItemClick: (Any?) -> Unit) :
    Function4<Any?, Int, androidx.compose.runtime.Composer?, Int, Unit> {
    override fun invoke(scope: Any?, index: Int, composer: androidx.compose.runtime.Composer?, changed: Int) {
        val item = items[index]
        androidx.tv.material3.Surface(onClick = { onItemClick(item) }) { androidx.tv.material3.Text(text = item.toString()) }
    }
}
