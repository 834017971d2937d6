package app.home

import app.collections.CollectionEditorState
import app.collections.CollectionEditorViewModel
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import tmdb.ItemActions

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
        val api = viewModel.tmdb.api
        val language = com.sysalin.tv.domain.model.TmdbSettings().language
        runCatching {
            if (sourceType == TmdbCollectionSourceType.COLLECTION) {
                val details = api.getCollectionDetails(id, "YOUR_TMDB_API_KEY", language).body() ?: error("TMDB collection $id not found")
                details.name to (ItemActions.imageUrl(details.posterPath, "w500") ?: ItemActions.imageUrl(details.backdropPath, "w1280"))
            } else {
                (api.getListDetails(id, "YOUR_TMDB_API_KEY", language, 1).body() ?: error("TMDB list $id not found")).name to null
            }
        }.onSuccess { (name, imageUrl) ->
            val label = state.tmdbTitle.ifBlank { name?.takeIf { it.isNotBlank() } ?: title }
            val mediaTypes = CollectionEditorViewModel.mediaTypesFor(state, sourceType)
            viewModel.addSources(imageUrl, mediaTypes.map { type ->
                TmdbCollectionSource(sourceType, viewModel.sourceTitle(label, type, mediaTypes.size > 1), id, type, state.tmdbSortBy, state.tmdbFilters)
            })
        }.onFailure { error -> viewModel.uiState.update { it.copy(tmdbError = error.message) } }
    }
}
