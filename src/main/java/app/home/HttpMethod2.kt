package app.home

import com.sysalin.tv.domain.model.HomeLayout

/**
 * Home's layout state as homeStateCombine rebuilds it: the layout and its hero catalogs, three
 * values it carries over as they are, and the four display flags it replaces.
 */
data class HttpMethod2(
    val layout: HomeLayout,
    val heroCatalogKeys: List<String>,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val compact: Boolean,
    val showDescription: Boolean,
    val showTitle: Boolean,
    val showBadge: Boolean,
)
