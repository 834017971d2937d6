package app.player

/** Request for the streams of a source video, optionally for one episode of a season. */
data class SourceStreamsRequest(
    val type: String,
    val videoId: String,
    val season: Int?,
    val episode: Int?
)
