package app.search

internal class SearchQueryLambda(
    val viewModel: CatalogViewModel,
    val kind: Int,
) : (String) -> Unit {
    override fun invoke(query: String) {
        // Both branches send the same QueryEvent, so kind never changes the outcome.
        when (kind) {
            0 -> viewModel.onEvent(QueryEvent(query))
            else -> viewModel.onEvent(QueryEvent(query))
        }
    }
}
