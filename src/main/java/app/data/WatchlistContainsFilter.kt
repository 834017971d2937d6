/*
 * Checks whether any tab is a watchlist tab whose key is in watchlistKeys, and an empty tabs list
 * gives false.
 */
package app.data

import com.sysalin.tv.domain.model.LibraryListTab

class WatchlistContainsFilter(
        var watchlistKeys: Set<*>,
        var tabs: List<*>) {
    fun matches(): Boolean {
        return tabs.any { tab -> (tab as LibraryListTab).type === LibraryListTab.Type.WATCHLIST && this.watchlistKeys.contains(tab.key) }
    }
}
