package app.library.ui

/** The library screen's own state beside its view model: the focused item of each server shelf (LibraryGridContent reads it). */
class LibraryState {
    @JvmField val focusedIndexes = LinkedHashMap<String, Int>()
    /** The shelf that last had the focus. */
    var lastShelfKey: String? = null
    val shelfIndices get() = focusedIndexes
}
