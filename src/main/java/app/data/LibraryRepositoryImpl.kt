package app.data

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.flow.flowOf
import session.LibrarySession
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

    // The list services (Trakt, Simkl, PrivaVia) are accounts; none is signed in here, so the
    // device library is the source and it has no lists.
    override val sourceMode: Flow<LibrarySourceMode> = flowOf(LibrarySourceMode.LOCAL)

    override fun entriesFor(mode: LibrarySourceMode): Flow<List<LibraryEntry>> =
        if (mode == LibrarySourceMode.LOCAL) observeAllItems() else flowOf(emptyList())

    override val listTabs: Flow<List<LibraryListTab>> = flowOf(emptyList())

    override suspend fun reorderLists(session: LibrarySession, tabs: List<LibraryListTab>) {
        error("No list service is signed in")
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
