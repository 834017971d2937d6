package app.ui

import app.library.ui.LibrarySortOption
import app.library.ui.LibrarySourceCollector
import app.library.ui.LibraryViewModel
import com.sysalin.tv.domain.model.LibrarySourceMode

/**
 * The library's (profile, (source, list, sort)) collector (SettingsCollectingLambda kind 7, kind 1 here): the list
 * service's own order of the shown list for the sort becomes the state's sort snapshot (LibrarySourceCollector, for
 * the profile it was asked for). Without a signed-in list service (a null source) nothing is asked.
 */
class SettingsRefreshCollector(private val kind: Int, private val owner: LibraryViewModel, completion: Any?) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        val (profileId, selection) = value as Pair<*, *>
        val (mode, key, target) = selection as Triple<*, *, *>
        if (mode == null) return
        owner.libraryRepository.sortOrder(mode as LibrarySourceMode, key as String, target as LibrarySortOption)
            .collect(LibrarySourceCollector(owner, profileId as Int, mode, key, target))
    }
}
