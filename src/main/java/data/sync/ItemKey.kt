package data.sync

/** A library item's key: its type and id, as sets of kept items hold them. */
data class ItemKey(val type: String, val id: String)
