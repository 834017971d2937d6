package app.player

/** The player's timing as the seek bar shows it, apart from the main UI state. */
data class PlaybackParams(
    val durationMs: Long = 0L,
    val currentTimeMs: Long = 0L,
    val currentPositionMs: Long = 0L,
    val isPlaying: Boolean = false,
    val bufferedPositionMs: Long = 0L,
    // A live stream has no end to be near (CapturedAction kind 1); nothing in the build plays one.
    val isLive: Boolean = false,
)
