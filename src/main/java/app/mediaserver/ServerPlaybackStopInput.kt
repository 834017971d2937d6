package app.mediaserver

/** A report that playback of [itemId] stopped at [positionMs]. */
data class ServerPlaybackStopInput(
    val sessionId: String?,
    val itemId: String,
    val positionMs: Long,
    val played: Boolean,
    val stopped: Boolean,
)
