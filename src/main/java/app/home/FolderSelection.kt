package app.home

/**
 * Where focus was on home's rows, kept across recompositions so that it comes back there: the
 * row's [index], the item's [position] in it and the row's [key].
 */
class FolderSelection {
    @JvmField var index: Int = -1
    @JvmField var position: Int = 0
    @JvmField var key: String? = null
}
