package app.search

internal class SearchQueryLambda(
    val viewModel: SearchViewModel,
    val kind: Int,
) : (String) -> Unit {
    override fun invoke(query: String) {
        // Both branches send the same QueryChanged, so kind never changes the outcome.
        when (kind) {
            0 -> viewModel.onEvent(QueryChanged(query))
            else -> viewModel.onEvent(QueryChanged(query))
        }
    }
}
