/*
 * Holds one hero carousel row: its key, title, position among all rows, items, optional catalog
 * source ids, and flags for skip support, more pages and loading.
 */
package app.home

import model.ItemList

data class HeroCarouselRow(
    @JvmField val key: String,
    val title: String,
    val globalRowIndex: Int,
    @JvmField val items: ItemList,
    val catalogId: String? = null,
    val addonId: String? = null,
    val apiType: String? = null,
    val supportsSkip: Boolean = false,
    val hasMore: Boolean = false,
    val isLoading: Boolean = false
) {
    /**
     * Returns a copy in which only globalRowIndex changes, leaving the same items list.
     */
    fun copyWithGlobalRowIndex(index: Int): HeroCarouselRow =
        copy(globalRowIndex = index)
}
