package app.collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Searches TMDB's companies for the TMDB builder's input; the matches become the builder's results.
 * [mode] 0 starts a new selection, 1 keeps the one made so far.
 */
class TmdbInputTask(
    val viewModel: CollectionEditorViewModel,
    val query: String,
    val continuation: Any?,
    val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { viewModel.tmdb.api.searchCompanies("YOUR_TMDB_API_KEY", query).body()?.results.orEmpty() }
            .onSuccess { results ->
                viewModel.uiState.update {
                    it.copy(tmdbResults = results, tmdbSelection = if (mode == 0) emptyList() else it.tmdbSelection, tmdbError = null)
                }
            }
            .onFailure { error -> viewModel.uiState.update { it.copy(tmdbError = error.message) } }
    }
}
