package app.privavia

/**
 * The title a PrivaVia change acts on: a movie, or a show's episode by its numbers; a playing reference's
 * receipt (mapPlaybackReference) adds the episode's title and ids and whether the watch shows to the user.
 */
data class PrivaViaMutationTarget(
    val type: PrivaViaItemType,
    val media: PrivaViaMedia,
    val season: Int? = null,
    val episode: Int? = null,
    val episodeTitle: String? = null,
    val episodeTvdbId: Long? = null,
    val episodeTmdbId: Long? = null,
    val userVisibleWatch: Boolean = true,
)
