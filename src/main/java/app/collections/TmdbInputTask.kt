package app.collections

import app.ui.settings.SuspendWork
import com.sysalin.tv.data.remote.api.TmdbCompanySearchResult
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
        // The search itself is the first commit's app.ui.settings.SuspendWork kind 27.
        @Suppress("UNCHECKED_CAST")
        runCatching { SuspendWork(27, query, viewModel.tmdb)(scope) as List<TmdbCompanySearchResult> }
            .onSuccess { results ->
                viewModel.uiState.update {
                    it.copy(tmdbResults = results, tmdbSelection = if (mode == 0) emptyList() else it.tmdbSelection, tmdbError = null)
                }
            }
            .onFailure { error -> viewModel.uiState.update { it.copy(tmdbError = error.message) } }
    }
}
