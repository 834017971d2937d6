package app.data

import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.Flow
import session.LibrarySession

/** The active profile's library. */
interface LibraryRepository {
    /** Adds entry, or takes it out when the library holds it already. */
    suspend fun addEntry(entry: LibraryEntry): LibraryUpdate

    /** The source the library shows now. */
    val sourceMode: Flow<LibrarySourceMode>

    /** The entries of a source, newest first. */
    fun entriesFor(mode: LibrarySourceMode): Flow<List<LibraryEntry>>

    /** The lists of the list service behind the source. */
    val listTabs: Flow<List<LibraryListTab>>

    /** Saves a new order of the personal lists with the list service. */
    suspend fun reorderLists(session: LibrarySession, tabs: List<LibraryListTab>)

    /** Creates a personal list ([editor]'s mode CREATE) or saves an edited one with the list service; the lists are read again. */
    suspend fun saveList(session: LibrarySession, editor: app.library.ui.LibraryListEditorState)

    /** Deletes a personal list (its tab key) with the list service. */
    suspend fun deleteList(session: LibrarySession, key: String)

    /** The list service's order of the list [listKey]'s titles ("type:id") for [option]; null where it gives none. */
    fun sortOrder(mode: LibrarySourceMode, listKey: String, option: app.library.ui.LibrarySortOption): Flow<List<String>?>

    /** Adds the title that a screen offers (home's poster options), or takes it out. */
    suspend fun toggleLibraryEntry(input: LibraryEntryInput): LibraryUpdate = addEntry(
        LibraryEntry(
            input.itemId, input.itemType, input.title, input.poster, input.posterShape, input.background, input.logo,
            input.description, input.releaseInfo, input.imdbRating, input.genres, imdbId = input.imdbId, tmdbId = input.tmdbId,
        )
    )
}

/** What [LibraryRepository.addEntry] did: the title is in the library now, or still waits to be placed. */
data class LibraryUpdate(val isAdded: Boolean, private val pending: Boolean = false) {
    fun isPending(): Boolean = pending
}
