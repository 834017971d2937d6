package app.data

import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.MetaPreview
import trakt.TraktApi

/** The list service's library: its list tabs and their entries, read through [traktApi]. */
class DetailsViewModel(val traktApi: TraktApi) {

    /**
     * The library's details again (MultiTaskLambda kind 18): this holds none, as each caller reads the lists it
     * needs through [traktApi], so there is nothing to load here.
     */
    suspend fun loadDetails() = Unit

    /** A list key names a tab by its key or by its Trakt list id. */
    fun matchesList(tab: LibraryListTab, listKey: String): Boolean =
        tab.key == listKey || tab.traktListId?.toString() == listKey

    /** The snapshot of [tabs] with [entriesByList]: every entry once, and the lists that hold each title. */
    fun buildSnapshot(tabs: List<LibraryListTab>, entriesByList: Map<String, List<MetaPreview>>): CatalogSnapshot {
        val membership = LinkedHashMap<String, MutableSet<String>>()
        for ((list, entries) in entriesByList) for (entry in entries) membership.getOrPut(entry.id) { LinkedHashSet() }.add(list)
        return CatalogSnapshot(
            tabs,
            entriesByList,
            entriesByList.values.flatten().distinctBy { it.id },
            membership,
            System.currentTimeMillis(),
        )
    }
}
