package tmdb

/**
 * Optional title and cover image URL; both stay null unless given.
 */
data class TmdbSourceImportMetadata(
    val title: String? = null,
    val coverImageUrl: String? = null
)
