/*
 * Holds optional display fields for a next-up episode; every field is nullable, so any of them may
 * be absent.
 */
package app.home

data class NextUpTmdbData(
    val thumbnail: String?,
    val backdrop: String?,
    val poster: String?,
    val logo: String?,
    val name: String?,
    val episodeTitle: String?,
    val airDate: String?,
    val overview: String?,
    val showDescription: String?,
    val rating: Double?,
    val contentLanguage: String?
)
