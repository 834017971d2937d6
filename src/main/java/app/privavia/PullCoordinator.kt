package app.privavia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The times (ISO text) at which each part of the account last changed, and the server's time. */
@Serializable @SerialName("com.sysalin.tv.data.privavia.LastActivities")
data class LastActivities(val activities: Map<String, String?>, val serverTime: String)

/** One page of a paged list: the next page by cursor or offset; requiresFullSync asks for a full pull. */
data class PrivaViaPage<T>(
    val items: List<T>,
    val serverTime: String? = null,
    val nextCursor: String? = null,
    val nextOffset: Int? = null,
    val requiresFullSync: Boolean = false,
)

/** A paused movie or episode with its progress (percent). */
@Serializable @SerialName("com.sysalin.tv.data.privavia.PlaybackItem")
data class PlaybackItem(
    val id: Long?,
    val type: PrivaViaItemType,
    val media: PrivaViaMedia,
    val progress: Float,
    val updatedAt: String,
    val season: Int?,
    val episode: Int?,
    val title: String?,
    val tmdbId: Long?,
    val tvdbId: Long?,
    val runtime: Int?,
)

/** What a sync pulls from the account. */
interface PullCoordinator {
    suspend fun fetchLastActivities(): LastActivities
    suspend fun fetchWatched(): List<PrivaViaWatchedRecord>
    suspend fun fetchPlayback(): List<PlaybackItem>
    suspend fun fetchDropped(): List<PrivaViaDroppedRecord>
}
