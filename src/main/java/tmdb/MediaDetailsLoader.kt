/*
 * Starts six independent fetches for one media item at the same time inside a single
 * coroutineScope and packs their results into one MediaDetailsResult.
 */
package tmdb

import app.home.ImagesFetcher
import app.ui.CreditsFetcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class MediaDetailsLoader(
    private val mediaId: String,
    private val repository: TmdbMetadataService,
    private val mediaType: Int,
    private val language: String,
    private val region: String
) {
    /**
     * coroutineScope returns only after every child finishes. If any async fails, the other
     * fetches are cancelled and the exception is thrown from load.
     */
    suspend fun load(): MediaDetailsResult = coroutineScope {
        val details = async(block = TmdbFetchLambda(mediaId, repository, mediaType, language, null, 2))
        val images = async(block = TmdbFetchLambda(mediaId, repository, mediaType, language, null, 1))
        val credits = async(block = TmdbFetchLambda(mediaId, repository, mediaType, region, null, 3))
        val reviews = async(block = TmdbFetchLambda(mediaId, repository, mediaType, language, null, 0))
        val networkImages = async(block = ImagesFetcher(mediaType, mediaId, null, repository))
        val movieCredits = async(block = CreditsFetcher(10, mediaType, repository, language, mediaId))

        // Every fetch is already running, so awaiting them in order costs about as long as the
        // slowest one.
        MediaDetailsResult(
            details.await(),
            images.await(),
            credits.await(),
            reviews.await(),
            networkImages.await(),
            movieCredits.await()
        )
    }
}
