package app.player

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
}
