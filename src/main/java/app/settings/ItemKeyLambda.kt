package app.settings

/** A lazy list's key at an index: the selector's key of the item there (ScreenContentLambda kind 3). */
class ItemKeyLambda(private val selector: (Any?) -> Any, private val items: List<*>, private val kind: Int) : (Int) -> Any {
    override fun invoke(index: Int): Any = selector(items[index])
}
