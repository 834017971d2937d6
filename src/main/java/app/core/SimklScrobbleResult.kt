/*
 * Records one scrobble's outcome, progress, media type, media ids, optional episode, and optional
 * watched time.
 */
package app.core

data class SimklScrobbleResult(
    val outcome: SimklScrobbleOutcome,
    val playbackId: Long?,
    val progress: Double,
    val mediaType: SimklMediaType,
    val media: SimklMedia,
    val episode: SimklPlaybackEpisode?,
    val watchedAt: String?,
)
