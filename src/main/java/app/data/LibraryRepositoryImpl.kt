package app.data

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.domain.model.LibraryEntry
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import profile.ProfileManager

/** The library kept on the device, per profile ("library"), newest first. */
class LibraryRepositoryImpl(
    private val factory: SettingsStoreFactory,
    private val profileManager: ProfileManager,
) : LibraryRepository {
    private val entriesKey = stringPreferencesKey("library_entries")
    private val json = Json { ignoreUnknownKeys = true }
    private val entries = ListSerializer(LibraryEntry.serializer())

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeAllItems(): Flow<List<LibraryEntry>> = profileManager.activeProfileId.flatMapLatest { profileId ->
        factory.dataStore(profileId, STORE_NAME).data.map { decode(it[entriesKey]) }
    }

    override suspend fun addEntry(entry: LibraryEntry): LibraryUpdate {
        var added = false
        factory.dataStore(profileManager.activeProfileId.value, STORE_NAME).edit { prefs ->
            val current = decode(prefs[entriesKey])
            val kept = current.filterNot { it.id == entry.id && it.type == entry.type }
            added = kept.size == current.size
            val stored = if (added) listOf(entry.copy(addedAt = entry.addedAt.takeIf { it > 0 } ?: System.currentTimeMillis())) + kept else kept
            prefs[entriesKey] = json.encodeToString(entries, stored)
        }
        return LibraryUpdate(isAdded = added)
    }

    private fun decode(value: String?): List<LibraryEntry> =
        value?.let { runCatching { json.decodeFromString(entries, it) }.getOrNull() } ?: emptyList()

    companion object {
        const val STORE_NAME = "library"
    }
}
