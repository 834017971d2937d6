/*
 * Describes one subtitle track by its URL, display name and language.
 */
package app.media

data class SubtitleInput(
    val url: String,
    val name: String,
    val lang: String
) {
    /**
     * Returns a copy with only the URL replaced.
     */
    fun withUrl(url: String): SubtitleInput = SubtitleInput(url, name, lang)
}
