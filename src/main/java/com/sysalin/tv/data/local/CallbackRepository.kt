package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.data.LibraryRepositoryImpl
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibrarySyncState
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The library sync's local side: a profile's library as the device keeps it ("library"), read
 * in the form that the sync pushes (SavedLibraryItem, keyed by id and type).
 */
class CallbackRepository(private val factory: SettingsStoreFactory) {
    private val entriesKey = stringPreferencesKey("library_entries")
    private val json = Json { ignoreUnknownKeys = true }
    private val entries = ListSerializer(LibraryEntry.serializer())

    /** The library held in a profile's store; a missing or unreadable one is empty. */
    fun readLibrary(prefs: Preferences): LibrarySyncState {
        val stored = prefs[entriesKey]?.let { runCatching { json.decodeFromString(entries, it) }.getOrNull() }.orEmpty()
        val items = stored.map {
            SavedLibraryItem(it.id, it.type, it.name, it.poster, it.posterShape, it.background, it.description, it.releaseInfo, it.addedAt)
        }
        return LibrarySyncState(items.associateBy { it.key })
    }

    /** A profile's library as it is now. */
    suspend fun resolve(profileId: Int): LibrarySyncState =
        readLibrary(factory.dataStore(profileId, LibraryRepositoryImpl.STORE_NAME).data.first())
}
