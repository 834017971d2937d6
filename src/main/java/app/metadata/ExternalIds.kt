package app.metadata

/** A title's ids in the outside databases that ErrorClassifier lists (imdb bare, the others with their prefix). */
data class ExternalIds(
    val imdb: String? = null,
    val tmdb: String? = null,
    val tvdb: String? = null,
    val kitsu: String? = null,
    val mal: String? = null,
    val anilist: String? = null,
    val anidb: String? = null,
    val trakt: String? = null,
    val simkl: String? = null,
)
