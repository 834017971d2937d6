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
}
