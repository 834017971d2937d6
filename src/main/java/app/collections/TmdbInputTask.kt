/*
 * Runs the TMDB builder's search as a suspend block. Mode 1 searches companies and any other mode
 * searches collections. Matches replace the builder's results and clear the TMDB error. A failure
 * leaves the old results and stores the failure's message as the error.
 */
package app.collections

import app.home3.HomeSuspendLambda
import app.ui.settings.SuspendWork
import com.sysalin.tv.data.remote.api.TmdbCollectionSearchResult
import com.sysalin.tv.data.remote.api.TmdbCompanySearchResult
import tmdb.SearchQueryRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Searches TMDB by the TMDB builder's input: [mode] 1 its companies (app.ui.settings.SuspendWork kind 27), 0 its
 * collections (app.home3.HomeSuspendLambda kind 3); the matches become the builder's results.
 */
class TmdbInputTask(
    val viewModel: CollectionEditorViewModel,
    val query: String,
    val continuation: Any?,
    val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching catches anything thrown, so a failed search goes to onFailure instead of
        // leaving the coroutine. A message-less error sets tmdbError to null.
        runCatching {
            // Only mode 1 takes the company search; mode 0, or any other value, searches
            // collections.
            if (mode == 1) SuspendWork(27, query, viewModel.tmdb)(scope) as List<TmdbCompanySearchResult>
            else HomeSuspendLambda(3, query, SearchQueryRequest(viewModel.tmdb.settingsRepository, viewModel.tmdb.api)).run(scope)
                as List<TmdbCollectionSearchResult>
        }
            .onSuccess { results -> viewModel.uiState.update { it.copy(tmdbResults = results, tmdbError = null) } }
            .onFailure { error -> viewModel.uiState.update { it.copy(tmdbError = error.message) } }
    }
}
