package app.collections

/** Where a list was scrolled to: its first visible item and that item's offset. */
data class SavedScrollPosition(val index: Int, val offset: Int)
