package data.sync

/** A title's ids in outside databases: imdb as "tt" and digits, the others as numbers. */
data class ExternalIds(
    val imdb: String? = null,
    val tmdb: Long? = null,
    val tvdb: Long? = null,
    val trakt: Long? = null,
    val privavia: String? = null,
    val kitsu: String? = null,
    val mal: String? = null,
    val anilist: String? = null,
    val anidb: String? = null,
    val simkl: String? = null,
) {
    /** The source's key: its first id as ErrorClassifier lists them (imdb bare, the others with their prefix). */
    val key: String? get() = app.helpers.ErrorClassifier.run { lowercaseIds() }.firstOrNull()

    /** The ids that are set. */
    fun presentIds(): List<Any> = listOfNotNull(imdb, tmdb, tvdb, trakt, privavia)

    /** These ids, with the ones they lack taken from [other]. */
    fun merge(other: ExternalIds): ExternalIds = ExternalIds(
        imdb ?: other.imdb, tmdb ?: other.tmdb, tvdb ?: other.tvdb, trakt ?: other.trakt, privavia ?: other.privavia,
        kitsu ?: other.kitsu, mal ?: other.mal, anilist ?: other.anilist, anidb ?: other.anidb, simkl ?: other.simkl,
    )
}
