package app.ui

/**
 * The content type (or, given a key function, the key) of a lazy list's element i: items(list)
 * with no contentType gives null for every element. The kind only tells the call sites apart.
 */
class ItemTypeLambda(val items: List<*>, val kind: Int, val function: Function1<*, *>? = null) : (Int) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any? = (function as ((Any?) -> Any?)?)?.invoke(items[index])
}
