/*
 * Pulls the quoted codecs value out of a MIME type string, returning null when it is absent or
 * blank.
 */
package app.media2

object MimeCodecs {
    val codecsPattern = Regex("codecs=\"([^\"]+)\"", RegexOption.IGNORE_CASE)

    fun extractCodecs(formatMimeType: String): String? {
        return codecsPattern.find(formatMimeType)
            ?.groupValues
            ?.getOrNull(1)
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
    }
}
