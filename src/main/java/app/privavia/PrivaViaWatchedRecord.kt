package app.privavia

import kotlinx.serialization.Serializable

/** One watched movie or episode at a time (ISO text); the serializer is PrivaViaWatchedRecordSerializer. */
@Serializable(with = PrivaViaWatchedRecordSerializer::class)
data class PrivaViaWatchedRecord(
    val type: PrivaViaItemType,
    val media: PrivaViaMedia,
    val watchedAt: String,
    val season: Int? = null,
    val episode: Int? = null,
    val episodeTitle: String? = null,
    val episodeTmdbId: Long? = null,
    val episodeTvdbId: Long? = null,
) {
    /** The decoder's form: the first three bits of [seen] mark the required type, media and time. */
    constructor(seen: Int, type: PrivaViaItemType?, media: PrivaViaMedia?, watchedAt: String?, season: Int?, episode: Int?, episodeTitle: String?, episodeTmdbId: Long?, episodeTvdbId: Long?) :
        this(
            type?.takeIf { seen and 1 != 0 } ?: throw kotlinx.serialization.SerializationException("Field 'type' is required"),
            media?.takeIf { seen and 2 != 0 } ?: throw kotlinx.serialization.SerializationException("Field 'media' is required"),
            watchedAt?.takeIf { seen and 4 != 0 } ?: throw kotlinx.serialization.SerializationException("Field 'watchedAt' is required"),
            season, episode, episodeTitle, episodeTmdbId, episodeTvdbId,
        )

    /** The watched entry's key: one movie, or one episode of a show (a snapshot keeps the newest of each). */
    fun buildKey(): String = "$type:${media.ids.key()}:$season:$episode"
}

/** An ISO instant's epoch milliseconds; text that is no instant counts as the oldest (0). */
fun String.toEpochMs(): Long = runCatching { java.time.Instant.parse(this).toEpochMilli() }.getOrDefault(0L)
