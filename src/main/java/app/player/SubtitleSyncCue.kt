/*
 * Holds one subtitle cue's text with its start and end times in milliseconds.
 */
package app.player

data class SubtitleSyncCue(
    val startTimeMs: Long,
    val endTimeMs: Long,
    val text: String,
)
