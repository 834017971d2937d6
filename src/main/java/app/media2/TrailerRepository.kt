package app.media2

import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TmdbVideoResult
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * Finds a title's trailer: TMDB's videos of the title (in the TMDB language, then English), each
 * YouTube candidate played through YouTube's player API ([youtubeApiClient]).
 */
class TrailerRepository(
    private val tmdbApi: TmdbApi,
    private val tmdbApiKey: String,
    private val tmdbSettings: TmdbSettingsDataStore,
    val youtubeApiClient: YoutubeApiClient,
) {
    /** The client that the lookups go through. */
    val client get() = youtubeApiClient

    /** Trailers found, by their lookup key; a change of the TMDB language clears them. */
    val cache = ConcurrentHashMap<String, Any>()

    /** Lookups under way, by their lookup key, so that one key is fetched once. */
    val pending = ConcurrentHashMap<String, Any>()

    /** The trailer of the title with [tmdbId] (films and series; an unknown [type] tries both), or null. */
    suspend fun findTrailer(title: String?, year: String?, tmdbId: String?, type: String?): TrailerResult? {
        val config = runCatching { youtubeApiClient.config() }.getOrNull() ?: return null
        return lookupTmdbTrailer(tmdbId, type, null, config.visitorData, config.apiKey)
    }

    /** The TMDB language setting in TMDB's form ("en-US"). */
    fun resolvePreferredLanguage(): String = TrailerUtils.normalizeLanguage(tmdbSettings.settings.value.language)

    suspend fun fetchMovieCandidates(tmdbId: Int, language: String) = fetchCandidates("movie", tmdbId, language)

    suspend fun fetchTvCandidates(tmdbId: Int, language: String) = fetchCandidates("tv", tmdbId, language)

    // A failed request gives no candidates, so the other type or the next source is tried.
    private suspend fun fetchCandidates(mediaType: String, tmdbId: Int, language: String): List<TmdbVideoResult> =
        runCatching {
            tmdbApi.getVideos(mediaType, tmdbId, tmdbApiKey, language, "${language.substringBefore('-')},en,null").body()?.results
        }.getOrNull().orEmpty()

    /** A TMDB candidate's trailer: the first commit's extraction (app.profile.ui.extractTrailer), which pauses on a rate limit. */
    suspend fun fetchViaYouTubeApi(youtubeUrl: String, visitorData: String?, apiKey: String): TrailerResult? =
        app.profile.ui.extractTrailer(videoIdOf(youtubeUrl) ?: return null, youtubeApiClient, false, 0)

    /** A video id as the log shows it: its first characters only. */
    fun formatKey(videoId: String): String = if (videoId.length <= 4) videoId else videoId.take(4) + "…"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The quality a YouTube trailer is asked in (SuspendTask2 kind 5 keys its cache by it). */
    var qualityProvider: () -> String = { "720p" }

    /** The YouTube video id of a trailer link (watch?v=, youtu.be/, embed/ or a bare id); none for another link. */
    fun videoIdOf(url: String): String? =
        Regex("(?:v=|youtu\\.be/|embed/|shorts/)([\\w-]{11})").find(url)?.groupValues?.get(1)
            ?: url.trim().takeIf { Regex("[\\w-]{11}").matches(it) }

    fun cachedTrailer(key: String): TrailerResult? = cache[key] as? TrailerResult

    /** Runs [fetch] once for [key] while it runs; those who ask for the same key meanwhile share its result. */
    suspend fun deduplicated(key: String, fetch: suspend (CoroutineScope) -> TrailerResult?): Any? {
        val running = pending.getOrPut(key) {
            scope.async { fetch(this) }.also { it.invokeOnCompletion { pending.remove(key) } }
        } as Deferred<*>
        return running.await()
    }

    /** The trailer of a YouTube link, from the cache or one shared fetch (SuspendTask2 kind 5); null when none is found. */
    suspend fun resolveYoutubeTrailer(url: String, title: String?, year: String?): TrailerResult? =
        app.coroutines.SuspendTask2(5, thirdArg = this, fourthArg = url, fifthArg = title, sixthArg = year).run(null) as TrailerResult?

    /** The trailer of a YouTube link: the first commit's extraction (app.profile.ui.extractTrailer) of its video. */
    suspend fun fetchYoutubeTrailer(url: String, videoId: String?, quality: String, title: String?, year: String?): TrailerResult? =
        app.profile.ui.extractTrailer(videoId ?: videoIdOf(url) ?: return null, youtubeApiClient, false, 0)
}
