package app.player

import androidx.media3.common.text.Cue
import app.alignment.SubtitleTimecodes

/** Subtitle format detection for sidecar files: by content first, then by the URL's extension. */
object SubtitleSources {
    /** The MIME type that the text reads as; when the text tells nothing, the URL's, else SubRip. */
    fun detectMimeType(text: String, url: String): String {
        val head = text.trimStart()
        return when {
            head.startsWith("WEBVTT") -> "text/vtt"
            head.startsWith("[Script Info]", ignoreCase = true) || text.contains("\nDialogue:") -> "text/x-ssa"
            SubtitleTimecodes.ttmlLikeRegex.containsMatchIn(head.take(2_048)) -> "application/ttml+xml"
            text.lineSequence().any { SubtitleTimecodes.cueLinePattern.matches(it) } -> "application/x-subrip"
            else -> mimeTypeFromUrl(url) ?: "application/x-subrip"
        }
    }

    /** The MIME type of the URL's file extension (query and fragment ignored), or null. */
    fun mimeTypeFromUrl(url: String): String? =
        when (url.substringBefore('#').substringBefore('?').substringAfterLast('/').substringAfterLast('.', "").lowercase()) {
            "srt" -> "application/x-subrip"
            "vtt", "webvtt" -> "text/vtt"
            "ass", "ssa" -> "text/x-ssa"
            "ttml", "dfxp", "xml" -> "application/ttml+xml"
            else -> null
        }

    /**
     * A text cue placed where the app's subtitle style puts it (the default line and position);
     * the same cue when it already stands there, and a bitmap cue as it is.
     */
    fun normalize(cue: Cue): Cue {
        if (cue.bitmap != null || (cue.line == Cue.DIMEN_UNSET && cue.position == Cue.DIMEN_UNSET)) return cue
        return cue.buildUpon().setLine(Cue.DIMEN_UNSET, Cue.TYPE_UNSET).setPosition(Cue.DIMEN_UNSET).build()
    }

    /** The display cues as the subtitle view takes them: no repeated line. */
    @Suppress("UNCHECKED_CAST")
    fun prepareDisplayCues(cues: List<Any?>): List<Any?> = dedupe(cues as List<Cue>)

    /** The cues without those that repeat an earlier one's text and bitmap; the same list when none does. */
    fun dedupe(cues: List<Cue>): List<Cue> {
        val distinct = cues.distinctBy { Pair(it.text?.toString(), it.bitmap) }
        return if (distinct.size == cues.size) cues else distinct
    }
}
