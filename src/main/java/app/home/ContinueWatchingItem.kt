/*
 * Wraps one catalog item as a continue-watching entry, with a toString that names it.
 */
package app.home

import app.home2.HomeSupportKt

/**
 * Continue watching row entry.
 */
data class ContinueWatchingItem(val item: CatalogItem2) : HomeSupportKt() {
    override fun toString(): String = "ContinueWatching(item=$item)"
}
