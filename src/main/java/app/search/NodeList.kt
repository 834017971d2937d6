package app.search

/** A row's "more" (CatalogRowItem2): hands on how many items the row shows ([kind] 0). */
class NodeList(private val count: Int, private val kind: Int, private val onMoreClick: (Any?) -> Unit) : () -> Unit {
    override fun invoke() = onMoreClick(count)
}
