/*
 * Parses subtitle timecode text into a SubtitleTimestamp, which holds the total millis, whether
 * hours were written, and the fraction separator. formatTimestamp can then write a value back in
 * that same style. A short centisecond form and patterns for cue lines and TTML markup sit
 * alongside these methods.
 */
package app.alignment

import java.util.Locale

internal object SubtitleTimecodes {
    /**
     * The whole string must match, with capture groups for optional hours, minutes, seconds, the
     * separator and the fraction digits.
     */
    val timecodePattern =
        Regex("""^(?:(\d+):)?(\d{1,2}):(\d{2})(?:([.,])(\d+))?$""")

    val cueLinePattern =
        Regex("""^(\s*)((?:\d+:)?\d{1,2}:\d{2}(?:[.,]\d+)?)(\s*-->\s*)((?:\d+:)?\d{1,2}:\d{2}(?:[.,]\d+)?)(.*)$""")
    val ttmlLikeRegex = Regex("""<tt[\s>]""", RegexOption.IGNORE_CASE)

    fun parseTimecode(value: String): SubtitleTimestamp? {
        val match = timecodePattern.matchEntire(value) ?: return null
        val groups = match.groupValues
        val hours = groups[1]
        val hasHours = hours.isNotEmpty()
        val millisText = groups[5]
        // The fraction is scaled to millis by its digit count, so "5" becomes 500, "25" becomes
        // 250 and "1234" becomes 123, truncated rather than rounded.
        val millis = when (millisText.length) {
            0 -> 0L
            1 -> millisText.toLong() * 100L
            2 -> millisText.toLong() * 10L
            else -> millisText.take(3).toLong()
        }
        // The separator defaults to ',' when no fraction was written, so "1:02:03" becomes 3723000
        // ms with hasHours true.
        return SubtitleTimestamp(
            millis = ((hours.toLongOrNull() ?: 0L) * 3600L + groups[2].toLong() * 60L + groups[3].toLong()) * 1000L + millis,
            hasHours = hasHours,
            separator = groups[4].firstOrNull() ?: ',',
        )
    }

    fun formatTimestamp(ms: Long, format: SubtitleTimestamp): String {
        val hours = ms / 3_600_000L
        val minutes = (ms / 60_000L) % 60L
        val seconds = (ms / 1_000L) % 60L
        val millis = ms % 1_000L
        val core = String.format(
            Locale.ROOT,
            "%02d:%02d%c%03d",
            minutes,
            seconds,
            format.separator,
            millis,
        )
        // Hours are written if the source had them or the time reaches an hour, so 3723004 ms
        // without hours still gives "01:02:03,004".
        return if (format.hasHours || hours > 0L) {
            String.format(Locale.ROOT, "%02d:%s", hours, core)
        } else {
            core
        }
    }

    fun formatShortTime(ms: Long): String {
        // Adding 5 before dividing rounds to the nearest centisecond, so 1995 ms becomes 200 cs
        // and formats as "0:00:02.00".
        val totalCentiseconds = (ms + 5L) / 10L
        val hours = totalCentiseconds / 360_000L
        val minutes = (totalCentiseconds / 6_000L) % 60L
        val seconds = (totalCentiseconds / 100L) % 60L
        val centiseconds = totalCentiseconds % 100L
        return String.format(Locale.ROOT, "%d:%02d:%02d.%02d", hours, minutes, seconds, centiseconds)
    }

    /**
     * Returns the prefix before the first non-whitespace character, or the whole string if it is
     * all whitespace or empty.
     */
    fun leadingWhitespaceOf(value: String): String {
        for ((index, char) in value.withIndex()) {
            if (!char.isWhitespace()) return value.substring(0, index)
        }
        return value
    }
}
