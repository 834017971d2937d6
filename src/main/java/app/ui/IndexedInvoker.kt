package app.ui

/**
 * The per-index lambda that a lazy list's items(list, key) or itemsIndexed(list, key) builds:
 * index i gives the function applied to the list's element i (and, for itemsIndexed's two-argument
 * function, to i first). The kind only tells the call sites apart.
 */
class IndexedInvoker(val function: Function<*>, val items: List<*>, val kind: Int) : (Int) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any? = when (function) {
        is Function2<*, *, *> -> (function as (Int, Any?) -> Any?)(index, items[index])
        else -> (function as (Any?) -> Any?)(items[index])
    }
}
