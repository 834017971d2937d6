package tmdb

/**
 * One fetched page of items; hasMore reports whether another page exists.
 */
data class TmdbEntityRailPageResult(
    val items: List<LibraryListTab.EntityItem>,
    val hasMore: Boolean
)
