package app.player

import app.alignment.SubtitleTimecodes

/**
 * The fallback when no Media3 parser reads a sidecar file: every "start --> end" line (SRT or VTT
 * form, hours optional, ',' or '.' before the fraction) opens a cue whose text is the lines up to
 * the next blank line. Headers, indexes, NOTE and STYLE blocks carry no timing line and are passed
 * over; cue settings after the end time are ignored.
 */
object LenientSubtitleParser {
    fun parse(text: String, sourceUrl: String): List<SubtitleSyncCue> {
        val lines = text.replace("\r\n", "\n").replace('\r', '\n').split('\n')
        val cues = ArrayList<SubtitleSyncCue>()
        var index = 0
        while (index < lines.size) {
            val timing = SubtitleTimecodes.cueLinePattern.matchEntire(lines[index])
            index += 1
            if (timing == null) continue
            val start = SubtitleTimecodes.parseTimecode(timing.groupValues[2]) ?: continue
            val end = SubtitleTimecodes.parseTimecode(timing.groupValues[4]) ?: continue
            val body = ArrayList<String>()
            while (index < lines.size && lines[index].isNotBlank() &&
                SubtitleTimecodes.cueLinePattern.matchEntire(lines[index]) == null
            ) {
                // A bare index right before the next timing line belongs to the next cue.
                val nextIsTiming = lines.getOrNull(index + 1)?.let { SubtitleTimecodes.cueLinePattern.matchEntire(it) } != null
                if (nextIsTiming && lines[index].trim().all(Char::isDigit)) break
                body += lines[index].trim()
                index += 1
            }
            cues += SubtitleSyncCue(start.millis, end.millis, body.joinToString("\n"))
        }
        return cues
    }
}
