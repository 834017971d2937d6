package app.player

/** One language of the subtitle menu: its key (the list item's key and id) and the label shown. */
data class CatalogEntry(val key: String, val label: String) {
    val id: String get() = key
}
