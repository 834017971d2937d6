/*
 * Plain record of one video's position, duration, played flag and optional episode details.
 */
package app.mediaserver

data class ServerUserState(
    val videoId: String,
    val positionMs: Long,
    val durationMs: Long,
    val played: Boolean,
    val lastPlayedEpochMs: Long?,
    val season: Int?,
    val episode: Int?,
    val title: String?,
)
