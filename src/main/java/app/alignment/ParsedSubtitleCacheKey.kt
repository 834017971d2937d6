/*
 * Equality covers url and headers, and the ArrayList comparison makes header order matter.
 */
package app.alignment

internal data class ParsedSubtitleCacheKey(
    val url: String,
    val headers: ArrayList<Pair<String, String>>,
)
