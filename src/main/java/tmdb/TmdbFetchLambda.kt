/*
 * Runs one TMDB lookup for a title, using the TV endpoints when mediaType is exactly "tv" and the
 * movie endpoints for any other value. Each private helper calls the service's api with the shared
 * key and returns the response body, or a value taken from it, so a missing body gives null.
 * TmdbFetchLambda wraps one helper as a coroutine block, so the caller can start several lookups
 * side by side and must cast each result by its kind.
 */
package tmdb

import com.sysalin.tv.data.remote.api.TmdbCreditsResponse

import java.util.Locale
import kotlinx.coroutines.CoroutineScope

// TMDB API key sent with every request
private const val TMDB_API_KEY = "YOUR_TMDB_API_KEY"

private suspend fun TmdbMetadataService.fetchContentRating(mediaType: String, tmdbId: Int, language: String): String? {
    val key = TMDB_API_KEY
    // Countries are tried in the order countryCodes gives them: with codes [A, US], a blank rating
    // for A falls through to US.
    if (mediaType == "tv") {
        val response = api.getTvContentRatings(tmdbId, key)
        val ratings = response.body()?.results.orEmpty()
        val countryCodes = PersonMapper.countryCodes(language)
        // Codes are uppercased with Locale.US so matching doesn't shift with the device locale; if
        // a country appears twice, associateBy keeps the later entry.
        val byCountry = ratings.associateBy { it.iso31661?.uppercase(Locale.US) }
        countryCodes.forEach { code ->
            byCountry[code]?.rating?.trim()?.takeIf { it.isNotBlank() }?.let { return it }
        }
        // If no preferred country has a rating, use the first non-blank rating in response order.
        return ratings.mapNotNull { it.rating?.trim() }.firstOrNull { it.isNotBlank() }
    }

    val response = api.getMovieReleaseDates(tmdbId, key)
    val results = response.body()?.results.orEmpty()
    val countryCodes = PersonMapper.countryCodes(language)
    val byCountry = results.associateBy { it.iso31661?.uppercase(Locale.US) }
    // A country counts only if one of its release dates has a non-blank certification.
    countryCodes.forEach { code ->
        byCountry[code]?.releaseDates.orEmpty()
            .mapNotNull { it.certification?.trim() }
            .firstOrNull { it.isNotBlank() }
            ?.let { return it }
    }
    // Fallback: the first non-blank certification across every country's release dates.
    return results.asSequence()
        .flatMap { it.releaseDates.orEmpty().asSequence() }
        .mapNotNull { it.certification?.trim() }
        .firstOrNull { it.isNotBlank() }
}

private suspend fun TmdbMetadataService.fetchCredits(mediaType: String, tmdbId: Int, language: String): TmdbCreditsResponse? {
    val key = TMDB_API_KEY
    return if (mediaType == "tv") {
        // TV aggregate credits are mapped to the movie credits type, so callers get one shape.
        api.getTvAggregateCredits(tmdbId, key, language).body()?.mapAggregateCredits()
    } else {
        api.getMovieCredits(tmdbId, key, language).body()
    }
}

private suspend fun TmdbMetadataService.fetchDetails(mediaType: String, tmdbId: Int, language: String): TmdbDetailsDto? {
    val key = TMDB_API_KEY
    return if (mediaType != "tv") {
        api.getMovieDetails(tmdbId, key, language).body()
    } else {
        api.getTvDetails(tmdbId, key, language).body()
    }
}

private suspend fun TmdbMetadataService.fetchImages(mediaType: String, tmdbId: Int, language: String): TmdbImageResponse? {
    val key = TMDB_API_KEY
    return if (mediaType != "tv") {
        api.getMovieImages(tmdbId, key, language).body()
    } else {
        api.getTvImages(tmdbId, key, language).body()
    }
}

/**
 * One of a title's TMDB fetches (MediaDetailsLoader starts them side by side), picked by kind: 0 its
 * content rating, 1 its images, 2 its details, 3 its credits; [continuation] is the compiler's, unused.
 */
class TmdbFetchLambda(
    private val mediaType: String,
    private val service: TmdbMetadataService,
    private val tmdbId: Int,
    private val language: String,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    /**
     * Any kind other than 0, 1 or 2, including negatives, fetches credits.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> service.fetchContentRating(mediaType, tmdbId, language)
        1 -> service.fetchImages(mediaType, tmdbId, language)
        2 -> service.fetchDetails(mediaType, tmdbId, language)
        else -> service.fetchCredits(mediaType, tmdbId, language)
    }
}
