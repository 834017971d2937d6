/*
 * Finds a trailer for a TMDB id by fetching that title's video list, keeping YouTube trailers and
 * teasers, and ranking them. It then passes up to three of them, in order, to fetchViaYouTubeApi.
 * The first non-null result is returned. Null means a missing id, no candidates, a rate limit, or
 * that every attempt failed.
 */
package app.media2

import android.util.Log
import com.sysalin.tv.data.remote.api.TmdbVideoResult

private const val TAG = "TrailerService"

internal suspend fun TrailerRepository.lookupTmdbTrailer(
    tmdbId: String?,
    type: String?,
    language: String?,
    visitorData: String?,
    apiKey: String
): TrailerResult? {
    // A missing or non-numeric id ends the lookup before any network call.
    val tmdbIdValue = tmdbId?.toIntOrNull() ?: return null
    val preferredLanguage = language ?: resolvePreferredLanguage()
    val typeLower = type?.lowercase()
    // Unknown or absent types map to null, which later fetches both the movie and TV lists.
    val normalizedType = when (typeLower) {
        "movie", "film" -> "movie"
        "series", "show", "tv", "tvshow" -> "tv"
        else -> null
    }
    Log.d(TAG, "TMDB trailer lookup start: tmdbId=$tmdbIdValue type=${normalizedType ?: "unknown"} language=$preferredLanguage")
    // Video languages are ranked against the base language code only
    val preferredBaseLanguage = preferredLanguage.substringBefore('-').lowercase()
    // Sort order is: official videos first, then the preferred language, then English, then other
    // languages; trailers come before teasers, then larger size, then the newest publish time.
    // Duplicate keys keep their first occurrence, compared after trimming and ignoring case.
    val candidates = when (normalizedType) {
        "movie" -> fetchMovieCandidates(tmdbIdValue, preferredLanguage)
        "tv" -> fetchTvCandidates(tmdbIdValue, preferredLanguage)
        else -> fetchMovieCandidates(tmdbIdValue, preferredLanguage) + fetchTvCandidates(tmdbIdValue, preferredLanguage)
    }.asSequence()
        .filter { it.site?.equals("YouTube", ignoreCase = true) == true }
        .filter { it.key?.trim().orEmpty().isNotBlank() }
        .filter { TrailerUtils.typeRank(it.type) < 2 }
        .distinctBy { it.key?.trim().orEmpty().lowercase() }
        .sortedWith(
            compareBy<TmdbVideoResult> { if (it.official == true) 0 else 1 }
                .thenBy { TrailerUtils.languageRank(preferredBaseLanguage, it.iso6391) }
                .thenBy { TrailerUtils.typeRank(it.type) }
                .thenByDescending { it.size ?: 0 }
                .thenByDescending { TrailerUtils.parseInstantMillis(it.publishedAt) }
        )
        .toList()

    Log.d(TAG, "TMDB candidate count: ${candidates.size}")

    for (candidate in candidates.take(3)) {
        // A rate limit stops all remaining attempts instead of skipping to the next candidate.
        if (youtubeApiClient.rateLimiter.isRateLimited()) {
            Log.w(TAG, "YouTube is rate limiting, not trying the remaining TMDB candidates")
            return null
        }
        val videoId = candidate.key?.trim().orEmpty()
        if (videoId.isBlank()) continue
        Log.d(TAG, "TMDB selected candidate: type=${candidate.type.orEmpty()} official=${candidate.official == true} key=${formatKey(videoId)}")
        val youtubeUrl = "https://www.youtube.com/watch?v=$videoId"
        val youtubeTrailer = fetchViaYouTubeApi(youtubeUrl, visitorData, apiKey)
        if (youtubeTrailer != null) return youtubeTrailer
        Log.w(TAG, "TMDB candidate extraction failed, trying next: key=${formatKey(videoId)}")
    }
    return null
}
