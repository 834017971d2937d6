package app.keys

/** Keys of list items and their focus requesters. */
object KeyBuilder {
    /** index, separator, id: the same id at two indexes gets two keys. */
    fun indexedKey(index: Int, id: String, separator: String): String = "$index$separator$id"
}
