package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The Anime-Skip settings: the client id entered by the user ("" when none). */
class FilterSource(private val factory: SettingsStoreFactory, private val profileId: Int = 1) {
    private val clientIdKey = stringPreferencesKey("animeskip_client_id")
    private val store get() = factory.dataStore(profileId, "animeskip")

    val animeSkipSearchQuery: Flow<String> get() = store.data.map { it[clientIdKey] ?: "" }

    /** Whether a client id is set, which is what turns skip-time lookups on. */
    val animeSkipSubmitAll: Flow<Boolean> get() = animeSkipSearchQuery.map { it.isNotBlank() }

    suspend fun setAnimeSkipSearchQuery(value: String) {
        store.edit { it[clientIdKey] = value }
    }

    suspend fun clearAnimeSkipSearchQuery() {
        store.edit { it.remove(clientIdKey) }
    }
}
