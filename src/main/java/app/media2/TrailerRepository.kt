package app.media2

import java.util.concurrent.ConcurrentHashMap

/** The trailers of a title (TMDB's lookup extends it); the player host hands it to the post-play state. */
class TrailerRepository {
    /** Trailers found, by their lookup key; a change of the TMDB language clears them. */
    val cache = ConcurrentHashMap<String, Any>()

    /** Lookups under way, by their lookup key, so that one key is fetched once. */
    val pending = ConcurrentHashMap<String, Any>()
}
