package app.ui

import app.library.ui.LibrarySortOption
import app.library.ui.LibraryViewModel

/**
 * The library's (profile, (source, list, sort)) collector (SettingsCollectingLambda kind 7, kind 1 here):
 * the sort shown becomes the profile's session sort.
 */
class SettingsRefreshCollector(private val kind: Int, private val owner: LibraryViewModel, completion: Any?) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        val (profileId, selection) = value as Pair<*, *>
        owner.lastSortOption = (profileId as Int) to (selection as Triple<*, *, *>).third as LibrarySortOption
    }
}
