package app.home

import kotlinx.coroutines.CoroutineScope
import tmdb.TmdbMetadataService

/**
 * A title's TMDB images in every language (MediaDetailsLoader starts it beside the images in the
 * chosen one): the title [tmdbId] of [mediaType] ("movie" or "tv"); [continuation] is the compiler's, unused.
 */
class ImagesFetcher(
    private val tmdbId: Int,
    private val mediaType: String,
    private val continuation: Any?,
    private val service: TmdbMetadataService,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = service.fetchAllImages(tmdbId, mediaType)
}
