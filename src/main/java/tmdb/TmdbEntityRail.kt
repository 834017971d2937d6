package tmdb

import com.sysalin.tv.domain.model.MetaPreview

/**
 * Paging state for one rail; currentPage and hasMore drive next-page loads.
 */
data class TmdbEntityRail(
    val mediaType: MediaType2,
    val railType: RailType,
    val items: List<MetaPreview>,
    val currentPage: Int,
    val hasMore: Boolean,
    val isLoading: Boolean
) {
    /** The rail's kind (popular, top rated, recent) under the name that the browse page's rail keys read. */
    val category: RailType get() = railType
}
