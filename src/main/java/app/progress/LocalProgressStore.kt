package app.progress

import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import com.sysalin.tv.domain.model.WatchedMutationKey
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** A progress entry as the local progress store keeps it, one JSON string each (StateBranchCoroutine kinds 19 and 20). */
@Serializable
data class WatchedEntry(val progress: WatchProgress, val key: String)

/** A watched mark as the store keeps it, under its mutation key (StateBranchCoroutine kind 21). */
@Serializable
data class WatchedItemEntry(val key: WatchedMutationKey, val item: WatchedItem)

/**
 * The local watch progress and watched marks kept for sync, each as a set of JSON strings, with the keys deleted
 * since (StateBranchCoroutine kinds 19 to 21 edit it: a write takes its keys off the deleted sets).
 */
class LocalProgressStore {
    val progressKey = stringSetPreferencesKey("progress_entries")
    val deletedProgressKey = stringSetPreferencesKey("deleted_progress_keys")
    val watchedKey = stringSetPreferencesKey("watched_entries")
    val deletedWatchedKey = stringSetPreferencesKey("deleted_watched_keys")
    val json = ProgressJson

    fun decodeProgress(values: Set<String>?): Map<String, WatchProgress> =
        json.decodeAll(values, WatchedEntry.serializer()).associate { it.key to it.progress }

    fun decodeWatched(values: Set<String>?): Map<WatchedMutationKey, WatchedItem> =
        json.decodeAll(values, WatchedItemEntry.serializer()).associate { it.key to it.item }

    fun decodeDeletedWatched(values: Set<String>?): Set<WatchedMutationKey> =
        json.decodeAll(values, WatchedMutationKey.serializer()).toSet()
}

/** The store's JSON: j writes an entry or key; an entry that does not read is left out. */
object ProgressJson {
    private val json = Json { ignoreUnknownKeys = true }

    fun j(entry: WatchedEntry): String = json.encodeToString(WatchedEntry.serializer(), entry)
    fun j(entry: WatchedItemEntry): String = json.encodeToString(WatchedItemEntry.serializer(), entry)
    fun j(key: WatchedMutationKey): String = json.encodeToString(WatchedMutationKey.serializer(), key)

    fun <T> decodeAll(values: Set<String>?, serializer: KSerializer<T>): List<T> =
        values.orEmpty().mapNotNull { runCatching { json.decodeFromString(serializer, it) }.getOrNull() }
}
