package app.data

import com.sysalin.tv.domain.model.LibraryEntry

/** The active profile's library. */
interface LibraryRepository {
    /** Adds entry, or takes it out when the library holds it already. */
    suspend fun addEntry(entry: LibraryEntry): LibraryUpdate
}

/** What [LibraryRepository.addEntry] did: the title is in the library now, or still waits to be placed. */
data class LibraryUpdate(val isAdded: Boolean, private val pending: Boolean = false) {
    fun isPending(): Boolean = pending
}
