package app.ui

/**
 * The per-index lambda that a lazy list's items(list, key) or items(list, contentType) builds:
 * index i gives the function applied to the list's element i. The kind only tells the call sites apart.
 */
class IndexedInvoker(val function: Function1<*, *>, val items: List<*>, val kind: Int) : (Int) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any? = (function as (Any?) -> Any?)(items[index])
}
