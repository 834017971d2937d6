package app.ui.common

/** A lazy list's item key (kind 3: the stream list): the key kept at the item's index. */
class ItemKeySelector(private val keys: List<Any?>, private val kind: Int) : (Int) -> Any {
    override fun invoke(index: Int): Any = keys[index] ?: index
}
