package app.media2

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/** The trailers of a title (TMDB's lookup extends it); the player host hands it to the post-play state. */
class TrailerRepository {
    /** Trailers found, by their lookup key; a change of the TMDB language clears them. */
    val cache = ConcurrentHashMap<String, Any>()

    /** Lookups under way, by their lookup key, so that one key is fetched once. */
    val pending = ConcurrentHashMap<String, Any>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The quality a YouTube trailer is asked in (SuspendTask2 kind 5 keys its cache by it). */
    var qualityProvider: () -> String = { "720p" }

    /** The YouTube video id of a trailer link (watch?v=, youtu.be/, embed/ or a bare id); none for another link. */
    fun videoIdOf(url: String): String? =
        Regex("(?:v=|youtu\\.be/|embed/|shorts/)([\\w-]{11})").find(url)?.groupValues?.get(1)
            ?: url.trim().takeIf { Regex("[\\w-]{11}").matches(it) }

    fun cachedTrailer(key: String): TrailerResult? = cache[key] as? TrailerResult

    /** A video id as the log shows it. */
    fun cacheLogKey(videoId: String): String = videoId

    /** Runs [fetch] once for [key] while it runs; those who ask for the same key meanwhile share its result. */
    suspend fun deduplicated(key: String, fetch: suspend (CoroutineScope) -> TrailerResult?): Any? {
        val running = pending.getOrPut(key) {
            scope.async { fetch(this) }.also { it.invokeOnCompletion { pending.remove(key) } }
        } as Deferred<*>
        return running.await()
    }

    /**
     * The trailer of a YouTube link. YouTube itself is not reached here (no replacement stands for it), so the trailer
     * plays the link as it is.
     */
    fun fetchYoutubeTrailer(url: String, videoId: String?, quality: String, title: String?, year: String?): TrailerResult? =
        TrailerResult(url, null, videoId ?: videoIdOf(url) ?: url)
}
