package app.home

/**
 * The episode a [NextUp] entry offers: the title ([id], [type], [name], [poster], [year]), the
 * episode to play ([videoId], [season], [episode]), when the one before was watched
 * ([lastWatched]) and which one that was ([seedSeason], [seedEpisode]).
 */
data class MetaItem(
    val id: String,
    val type: String,
    val name: String,
    val poster: String? = null,
    val year: String? = null,
    val videoId: String = "",
    val season: Int? = null,
    val episode: Int? = null,
    val lastWatched: Long = 0L,
    val seedSeason: Int? = null,
    val seedEpisode: Int? = null,
)
