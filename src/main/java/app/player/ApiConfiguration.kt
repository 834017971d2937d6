package app.player

/** A lazy list's key of element i (ListContentBuilder kind 0, kind 1): [keySource] given i and the element of [items]. */
class ApiConfiguration(private val keySource: Any, private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any? = (keySource as (Any?, Any?) -> Any?)(index, items[index])
}
