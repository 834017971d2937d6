package app.home

/**
 * Where focus and scroll stood on a screen of catalog rows: the focused row, the item in it and
 * its key, the focused item of each row, how far each row was scrolled (and the item it was
 * anchored at), and the list's own scroll.
 */
data class CatalogScrollState(
    val focusedRow: Int = 0,
    val focusedIndex: Int = 0,
    val focusedItemKey: String? = null,
    val focusedItemKeyByRow: Map<String, Int> = emptyMap(),
    val scrollOffset: Int = 0,
    val firstVisibleIndex: Int = 0,
    val catalogRowScrollStates: Map<String, Int> = emptyMap(),
    val catalogRowScrollAnchors: Map<String, String> = emptyMap(),
)
