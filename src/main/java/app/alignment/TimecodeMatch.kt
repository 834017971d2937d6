/*
 * Holds one matched cue line with its timestamps in millis; only offsetMillis can change after
 * construction.
 */
package app.alignment

internal class TimecodeMatch(
    val index: Int,
    val match: MatchResult,
    val start: SubtitleTimestamp,
    val end: SubtitleTimestamp,
    val startMillis: Long,
    val endMillis: Long,
    val durationMillis: Long,
    var offsetMillis: Long,
)
