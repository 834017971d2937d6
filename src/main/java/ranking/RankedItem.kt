package ranking

/** An item with its place in a ranking; lower ranks sort first. */
interface RankedItem {
    fun rank(): Int
}
