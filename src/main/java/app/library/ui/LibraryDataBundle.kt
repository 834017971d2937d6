/*
 * Holds one snapshot of library data: source mode, sync flag, entries, list tabs, authentication
 * details, and the persisted sort, list and type keys.
 */
package app.library.ui

import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode

public data class LibraryDataBundle(
    val sourceMode: LibrarySourceMode,
    val isSyncing: Boolean,
    val items: List<LibraryEntry>,
    val listTabs: List<LibraryListTab>,
    val persistedSortKey: String?,
    val authState: AuthState,
    val isTrackingAuthenticated: Boolean,
    val persistedListKey: String?,
    val persistedTypeKey: String?
) {
    /**
     * Prints all nine fields under the name "DataBundle", not the class name.
     */
    override fun toString(): String =
        "DataBundle(sourceMode=$sourceMode, isSyncing=$isSyncing, items=$items, listTabs=$listTabs, " +
            "persistedSortKey=$persistedSortKey, authState=$authState, " +
            "isTrackingAuthenticated=$isTrackingAuthenticated, persistedListKey=$persistedListKey, " +
            "persistedTypeKey=$persistedTypeKey)"
}
