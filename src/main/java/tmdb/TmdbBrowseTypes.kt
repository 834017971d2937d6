package tmdb

/** What a TMDB browse page lists the titles of; key names it in routes and cache keys. */
enum class EntityKind(val key: String) {
    COMPANY("company"),
    NETWORK("network"),
}

/** The media type of a browse rail, as TMDB's discover names it. */
enum class MediaType2(val value: String) {
    MOVIE("movie"),
    TV("tv"),
}

typealias TmdbMediaType = MediaType2

/** The rails of a browse page, each one order of the entity's titles. */
enum class RailType(val value: String) {
    POPULAR("popular"),
    TOP_RATED("top_rated"),
    RECENT("recent"),
}

/** The head of a browse page: the company or network itself. */
data class TmdbEntityHeader(
    val id: Int,
    val kind: EntityKind,
    val name: String,
    val type: String?,
    val overview: String?,
    val poster: String?,
    val backdrop: String?,
)

/** A browse page: its head and the rails that have titles. */
data class TmdbEntityBrowseData(
    val entity: TmdbEntityHeader,
    val rails: List<TmdbEntityRail>,
) {
    fun withRails(rails: List<TmdbEntityRail>): TmdbEntityBrowseData = copy(rails = rails)
}
