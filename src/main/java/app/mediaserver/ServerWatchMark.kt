/*
 * One watched-state change, identified by content id and type, with optional video, season and
 * episode.
 */
package app.mediaserver

internal data class ServerWatchMark(
    val contentId: String,
    val contentType: String,
    val videoId: String?,
    val season: Int?,
    val episode: Int?,
)
