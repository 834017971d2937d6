package app.ui

/** A lazy list's key of an item by kind: kind 27, a genre list's entry (a genre name), is its own key. */
class ItemKeySelector(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = item as String
}
