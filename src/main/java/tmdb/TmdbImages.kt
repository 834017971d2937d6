package tmdb

/**
 * Backdrop and poster URLs plus runtime in minutes; any may be null.
 */
data class TmdbImages(
    val backdropUrl: String?,
    val posterUrl: String?,
    val runtimeMinutes: Int?
)
