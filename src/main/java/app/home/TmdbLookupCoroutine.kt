package app.home

import app.collections.CollectionEditorState
import app.collections.CollectionEditorViewModel
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import tmdb.TmdbDetailsFetcher

/**
 * Looks up a TMDB list or collection that the collection editor adds as a source: its name (the
 * source's title when the builder gave none) and a collection's poster (the folder's cover). A
 * failed lookup shows its error in the TMDB builder.
 */
class TmdbLookupCoroutine(
    val viewModel: CollectionEditorViewModel,
    val sourceType: TmdbCollectionSourceType,
    val state: CollectionEditorState,
    val tmdbId: Int?,
    val mediaType: TmdbCollectionMediaType,
    val title: String,
    val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val id = tmdbId ?: return
        runCatching {
            // A collection (kind 0) gives its name and poster, a list (kind 1) its name.
            TmdbDetailsFetcher(viewModel.tmdb, id, if (sourceType == TmdbCollectionSourceType.COLLECTION) 0 else 1).fetch()
        }.onSuccess { meta ->
            val label = state.tmdbTitle.ifBlank { meta.title ?: title }
            val mediaTypes = CollectionEditorViewModel.mediaTypesFor(state, sourceType)
            viewModel.addSources(meta.coverImageUrl, mediaTypes.map { type ->
                TmdbCollectionSource(sourceType, viewModel.sourceTitle(label, type, mediaTypes.size > 1), id, type, state.tmdbSortBy, state.tmdbFilters)
            })
        }.onFailure { error -> viewModel.uiState.update { it.copy(tmdbError = error.message) } }
    }
}

/**
 * The continue-watching cards' TMDB lookup (PairLookupLambda's block, a lambda of its own that the
 * first commit names like the editor's): the episodes of the show [tmdbId]'s [seasons] in
 * [language], by (season, episode). The continuation is the compiled form's, unused here.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun TmdbLookupCoroutine(
    service: tmdb.TmdbMetadataService,
    language: String,
    tmdbId: String,
    seasons: List<Int>,
    continuation: Any?,
): suspend CoroutineScope.() -> Map<Pair<Int, Int>, tmdb.TmdbEpisodeEnrichment> = { service.loadSeasonEpisodes(tmdbId, language, seasons) }
