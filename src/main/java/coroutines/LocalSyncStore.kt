package coroutines

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.data.LibraryRepositoryImpl
import com.sysalin.tv.data.local.CallbackRepository
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.domain.model.LibraryDeltaApplyResult
import com.sysalin.tv.domain.model.LibraryDeltaEvent
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibrarySyncState
import com.sysalin.tv.domain.model.SavedLibraryItemKey
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The library sync's local side, per profile: the profile's library (its "library" store) against
 * the titles that are in step with the account and the last change event applied ("library_sync").
 */
class LocalSyncStore(private val factory: SettingsStoreFactory) {
    private val library = CallbackRepository(factory)
    private val json = Json { ignoreUnknownKeys = true }
    private val entriesKey = stringPreferencesKey("library_entries")
    private val syncedKey = stringPreferencesKey("synced_keys")
    private val lastEventKey = longPreferencesKey("last_event_id")
    private val entries = ListSerializer(LibraryEntry.serializer())
    private val keys = ListSerializer(SavedLibraryItemKey.serializer())

    private fun syncStore(profileId: Int) = factory.dataStore(profileId, "library_sync")

    private fun decodeKeys(value: String?): Set<SavedLibraryItemKey> =
        value?.let { runCatching { json.decodeFromString(keys, it) }.getOrNull() }.orEmpty().toSet()

    /** The titles added since the last push are pending upserts, those gone since then pending deletes. */
    suspend fun getState(profileId: Int): LibrarySyncState {
        val items = library.resolve(profileId).items
        val sync = syncStore(profileId).data.first()
        val synced = decodeKeys(sync[syncedKey])
        return LibrarySyncState(items, items.keys - synced, synced - items.keys, revision(items.keys), sync[lastEventKey] ?: 0L)
    }

    /** The library as pushed is in step with the account; false (and nothing kept) when it changed since [revision]. */
    suspend fun commitRevision(profileId: Int, revision: Long): Boolean {
        val current = library.resolve(profileId).items.keys
        if (revision(current) != revision) return false
        syncStore(profileId).edit { it[syncedKey] = json.encodeToString(keys, current.toList()) }
        return true
    }

    /** Applies pulled events to the profile's library: an upsert adds a title it lacks, a delete removes it. */
    suspend fun applyDelta(profileId: Int, events: List<LibraryDeltaEvent>): LibraryDeltaApplyResult {
        var upserts = 0
        var deletes = 0
        factory.dataStore(profileId, LibraryRepositoryImpl.STORE_NAME).edit { prefs ->
            val current = prefs[entriesKey]?.let { runCatching { json.decodeFromString(entries, it) }.getOrNull() }.orEmpty().toMutableList()
            for (event in events) {
                val item = event.item
                val index = current.indexOfFirst { it.id == item.id && it.type == item.type }
                if (event.operation == DELETE) {
                    if (index >= 0) current.removeAt(index).also { deletes++ }
                } else if (index < 0) {
                    current += LibraryEntry(item.id, item.type, item.name, item.poster, item.posterShape, item.background,
                        description = item.description, releaseInfo = item.releaseInfo, addedAt = item.addedAt)
                    upserts++
                }
            }
            prefs[entriesKey] = json.encodeToString(entries, current)
        }
        // What was pulled is in step with the account, so it is not pushed back.
        syncStore(profileId).edit { prefs ->
            val synced = decodeKeys(prefs[syncedKey]).toMutableSet()
            events.forEach { if (it.operation == DELETE) synced -= it.item.key else synced += it.item.key }
            prefs[syncedKey] = json.encodeToString(keys, synced.toList())
            events.maxOfOrNull { it.eventId }?.let { prefs[lastEventKey] = maxOf(prefs[lastEventKey] ?: 0L, it) }
        }
        return LibraryDeltaApplyResult(getState(profileId), upserts, deletes)
    }

    private fun revision(keys: Set<SavedLibraryItemKey>): Long = keys.hashCode().toLong()

    companion object {
        const val DELETE = "delete"
    }
}
