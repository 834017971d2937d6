package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.longPreferencesKey
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * The watch progress of each profile ("watch_progress"): one entry per title or episode, by its
 * progress key, and the time of the last sync (d).
 */
class ContextSource(private val factory: SettingsStoreFactory) {
    val d = longPreferencesKey("watch_progress_last_sync")
    val json = ProgressJson()

    @Suppress("UNCHECKED_CAST")
    fun profileDataFlow(profileId: Int): Flow<Map<String, WatchProgress>> =
        SwitchedFlow(factory.dataStore(profileId, STORE_NAME).data, profileId, 0, this) as Flow<Map<String, WatchProgress>>

    /** An unreadable stored map counts as empty. */
    fun parseProgressMap(value: String): Map<String, WatchProgress> =
        runCatching { json.format.decodeFromString(ProgressJson.progressMap, value) }.getOrDefault(emptyMap())

    /** Writes a progress map as the store keeps it. */
    class ProgressJson {
        val format = Json { ignoreUnknownKeys = true }

        @Suppress("UNCHECKED_CAST")
        fun toJson(map: Map<*, *>): String = format.encodeToString(progressMap, map as Map<String, WatchProgress>)

        companion object {
            val progressMap = MapSerializer(String.serializer(), WatchProgress.serializer())
        }
    }

    companion object {
        const val STORE_NAME = "watch_progress"

        /** Each entry replaces the stored one of its key unless the stored one was watched later. */
        fun mergeProgress(progress: List<WatchProgress>, into: MutableMap<String, WatchProgress>) {
            for (entry in progress) {
                val existing = into[entry.progressKey]
                if (existing == null || existing.lastWatched <= entry.lastWatched) into[entry.progressKey] = entry
            }
        }
    }
}
