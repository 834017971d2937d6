package app.home

/**
 * Where focus was on home's rows, kept across recompositions so that it comes back there: the
 * row's [rowIndex] (-1 for a section outside the rows), the item's [itemIndex] in it and the row's
 * or section's [sectionKey].
 */
class FolderSelection {
    @JvmField var rowIndex: Int = -1
    @JvmField var itemIndex: Int = 0
    @JvmField var sectionKey: String? = null

    /** The row's index under the name AuthorizationScope gives it. */
    var index: Int
        get() = rowIndex
        set(value) { rowIndex = value }
}
