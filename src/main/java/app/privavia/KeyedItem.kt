package app.privavia

/** A list entry with a key that stays apart from other entry kinds, and a value that changes when the entry does. */
interface KeyedItem {
    val key: String
    val value: String?
}
