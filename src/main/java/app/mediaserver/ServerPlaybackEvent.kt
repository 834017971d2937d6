/*
 * Reports a playback command with a millisecond position and a paused flag.
 */
package app.mediaserver

data class ServerPlaybackEvent(
    val type: PlaybackCommand,
    val positionMs: Long,
    val isPaused: Boolean
)
