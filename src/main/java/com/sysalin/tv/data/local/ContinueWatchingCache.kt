package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import profile.ProfileManager

/**
 * The continue-watching rows (in progress and next up) as home last showed them, per profile
 * ("continue_watching_cache"), so that the launcher channel and the next start have them before
 * the rows are worked out again. A value that does not parse counts as empty.
 */
class ContinueWatchingCache(private val factory: SettingsStoreFactory, private val profileManager: ProfileManager) {
    private val json = Json { ignoreUnknownKeys = true }

    /** How many rows the cache holds (in progress plus next up), as last saved through it. */
    val countFlow = MutableStateFlow(0)
    private var progressCount = 0
    private var nextUpCount = 0

    private fun store(): DataStore<Preferences> = factory.dataStore(profileManager.activeProfileId.value, STORE_NAME)

    suspend fun loadProgressEntries(): List<LocalWatchProgress> = read(PROGRESS_KEY, progressList)

    suspend fun loadNextUpEntries(): List<CachedNextUpItem> = read(NEXT_UP_KEY, nextUpList)

    suspend fun saveNextUpItems(items: List<CachedNextUpItem>) {
        store().edit { it[NEXT_UP_KEY] = json.encodeToString(nextUpList, items) }
        nextUpCount = items.size
        countFlow.value = progressCount + nextUpCount
    }

    /** With removeInactive the saved rows become these; otherwise these replace the saved rows of the same title. */
    suspend fun saveProgressItems(items: List<LocalWatchProgress>, removeInactive: Boolean) {
        val kept = if (removeInactive) emptyList() else loadProgressEntries().filter { old -> items.none { it.contentId == old.contentId } }
        store().edit { it[PROGRESS_KEY] = json.encodeToString(progressList, items + kept) }
        progressCount = items.size + kept.size
        countFlow.value = progressCount + nextUpCount
    }

    private suspend fun <T> read(key: Preferences.Key<String>, serializer: KSerializer<List<T>>): List<T> =
        store().data.first()[key]?.let { runCatching { json.decodeFromString(serializer, it) }.getOrNull() } ?: emptyList()

    companion object {
        const val STORE_NAME = "continue_watching_cache"
        private val PROGRESS_KEY = stringPreferencesKey("in_progress")
        private val NEXT_UP_KEY = stringPreferencesKey("next_up")
        private val progressList = ListSerializer(LocalWatchProgress.serializer())
        private val nextUpList = ListSerializer(CachedNextUpItem.serializer())
    }
}
