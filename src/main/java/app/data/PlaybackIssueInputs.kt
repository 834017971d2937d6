package app.data

/** The failure that a playback issue report tells of: the player's message and, for a failed load, its details. */
data class PlaybackIssueErrorInput(
    val message: String?,
    val loadError: PlaybackLoadErrorInput?,
)

/** Where the player's loading stood when the report was made: the stage shown, its time and whether it timed out. */
data class LoadingState(
    val phase: String,
    val elapsedMs: Long,
    val timedOut: Boolean,
)

/** The player settings that a playback issue report carries. */
data class PlaybackIssuePlaybackSettingsInput(
    val playerPreference: String,
    val internalPlayerEngine: String,
    val decoderPriority: Int,
    val tunnelingEnabled: Boolean,
    val bufferEngineEnabled: Boolean,
)
