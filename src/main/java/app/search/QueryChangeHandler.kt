package app.search

import androidx.compose.runtime.MutableState

/**
 * Each change resets loadingState to 0 before forwarding. Kinds 0 and 1 require a non-null value
 * and throw on null, while the genre kind passes null (all genres) through.
 */
internal class QueryChangeHandler(
    private val viewModel: SearchViewModel,
    private val loadingState: MutableState<Int>,
    private val kind: Int,
) : (String?) -> Unit {
    override fun invoke(it: String?) {
        when (kind) {
            0 -> {
                loadingState.value = 0
                viewModel.onEvent(SearchEvent.SelectDiscoverType(it!!))
            }

            1 -> {
                loadingState.value = 0
                viewModel.onEvent(SearchEvent.SelectDiscoverCatalog(it!!))
            }

            else -> {
                loadingState.value = 0
                viewModel.onEvent(SearchEvent.SelectDiscoverGenre(it))
            }
        }
    }
}
