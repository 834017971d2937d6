package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import profile.ProfileManager

/**
 * The recent searches of the active profile ("search_history"), newest first, each query once
 * whatever its letter case. The search screen holds it as its search history store.
 */
class SubtitlePreferences(
    val factory: SettingsStoreFactory,
    val profileManager: ProfileManager,
) {
    private val queries = ListSerializer(String.serializer())

    // Read as the list by the first commit's CombiningFlow kind 4.
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    val recentSearches: Flow<List<String>> = (CombiningFlow(profileManager.activeProfileId
        .flatMapLatest { factory.dataStore(it, STORE_NAME).data }, this, 4) as Flow<List<String>>)
        .distinctUntilChanged()

    /** The recent searches as stored now. */
    suspend fun loadRecentSearches(): List<String> = recentSearches.first()

    /** Puts a query first, keeping at most limit entries; a blank query is not kept. */
    suspend fun addRecentSearch(limit: Int, query: String) {
        val trimmed = query.trim()
        if (trimmed.isEmpty()) return
        update { current -> (listOf(trimmed) + current.filterNot { it.equals(trimmed, ignoreCase = true) }).take(limit) }
    }

    suspend fun remove(query: String) {
        update { current -> current.filterNot { it.equals(query.trim(), ignoreCase = true) } }
    }

    suspend fun clear() {
        dataStore(this).edit { it.remove(SearchHistoryStore.historyKey) }
    }

    private suspend fun update(change: (List<String>) -> List<String>) {
        dataStore(this).edit { prefs ->
            prefs[SearchHistoryStore.historyKey] = Json.encodeToString(queries, change(decode(prefs[SearchHistoryStore.historyKey])))
        }
    }

    /** The active profile's store (SuspendStoreLambda edits it). */
    fun dataStore(): DataStore<Preferences> = dataStore(this)

    internal fun decode(value: String?): List<String> =
        value?.let { runCatching { Json.decodeFromString(queries, it) }.getOrNull() } ?: emptyList()

    companion object {
        const val STORE_NAME = "search_history"

        /** The search history store of the profile that is active now. */
        fun dataStore(store: SubtitlePreferences): DataStore<Preferences> =
            store.factory.dataStore(store.profileManager.activeProfileId.value, STORE_NAME)
    }
}
