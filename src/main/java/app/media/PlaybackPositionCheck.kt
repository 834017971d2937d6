package app.media

/** Whether playback is near its end: within the last two seconds of a known duration. */
object PlaybackPositionCheck {
    private const val END_MARGIN_MS = 2_000L

    @JvmStatic
    fun isNearEnd(position: Long, duration: Long): Boolean = duration > 0 && position >= duration - END_MARGIN_MS
}
