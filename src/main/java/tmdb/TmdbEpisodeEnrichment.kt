/*
 * Optional episode fields from TMDB; each is null unless given.
 */
package tmdb

data class TmdbEpisodeEnrichment(
    val title: String? = null,
    val overview: String? = null,
    val thumbnail: String? = null,
    val airDate: String? = null,
    val runtimeMinutes: Int? = null
)
