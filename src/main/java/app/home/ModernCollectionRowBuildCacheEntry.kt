/*
 * Pairs a source Collection with the HeroCarouselRow mapped from it.
 */
package app.home

import com.sysalin.tv.domain.model.Collection

data class ModernCollectionRowBuildCacheEntry(
    val source: Collection,
    val mappedRow: HeroCarouselRow,
)
