package state

/** Where a list scrolls to: the item's index and the offset in it. */
data class ScrollTarget(val index: Int, val offset: Int = 0)
