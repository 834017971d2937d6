package data.sync

/** A title's ids as a provider reports them: imdb as "tt" and digits, tvdb as text, the others as numbers. */
data class ReferenceIds(
    val imdb: String? = null,
    val tmdb: Long? = null,
    val tvdb: String? = null,
    val trakt: Long? = null,
    val privavia: String? = null,
)

/** What kind of title a playback reference is. */
enum class MediaKind { MOVIE, SHOW, EPISODE }

/**
 * What is being played, as a tracking provider is told it: the title's ids ([liveActivity]), its
 * kind ([action]), the service that holds it and its type ([service]), the episode ([network]) and
 * the title's display facts.
 */
data class StreamInfo(
    val liveActivity: ReferenceIds,
    val action: MediaKind? = null,
    val service: Service? = null,
    val network: Episode? = null,
    val displayTitle: String? = null,
    val releaseYear: Int? = null,
    val posterUrl: String? = null,
) {
    /** The title's ids, under the name a watched item reads them by. */
    val ids: ReferenceIds get() = liveActivity

    /** The service that holds the title; [owner] is its type there ("movie", "film", "series" ...). */
    data class Service(val owner: String?)

    /** An episode: by its numbers, or with [matchByIdOnly] by its tvdb or tmdb id alone. */
    data class Episode(
        val season: Int?,
        val episode: Int?,
        val title: String? = null,
        val tvdbId: Long? = null,
        val tmdbId: Long? = null,
        val matchByIdOnly: Boolean = false,
    )
}

/** A title marked watched, with what is known of it. */
data class WatchedItem2(val ref: StreamInfo, val watchedAt: Long? = null)

/** A sync's count: the items asked for, and how many of them the provider took or left out. */
data class SyncResult2(val total: Int, val remoteCount: Int)

/** Where a library item goes: a provider's list. */
data class SyncDestination(val provider: AddonDescriptor, val listId: String)
