/*
 * One fetched page of rail previews, and whether another page follows.
 */
package tmdb

import com.sysalin.tv.domain.model.MetaPreview

data class TmdbEntityRailPageResult(
    val items: List<MetaPreview>,
    val hasMore: Boolean
)
