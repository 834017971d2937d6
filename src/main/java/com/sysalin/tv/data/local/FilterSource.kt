package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow

/** The Anime-Skip settings: the client id entered by the user ("" when none). */
class FilterSource(private val factory: SettingsStoreFactory, private val profileId: Int = 1) {
    private val clientIdKey = stringPreferencesKey("animeskip_client_id")
    private val store get() = factory.dataStore(profileId, "animeskip")

    @Suppress("UNCHECKED_CAST")
    val animeSkipSearchQuery: Flow<String> get() = FilteredFlow(store.data, this, 0) as Flow<String>

    /** Whether a client id is set, which is what turns skip-time lookups on. */
    @Suppress("UNCHECKED_CAST")
    val animeSkipSubmitAll: Flow<Boolean> get() = FilteredFlow(store.data, this, 1) as Flow<Boolean>

    /** The stored client id, "" when none. */
    fun clientId(prefs: Preferences): String = prefs[clientIdKey] ?: ""

    suspend fun setAnimeSkipSearchQuery(value: String) {
        store.edit { it[clientIdKey] = value }
    }

    suspend fun clearAnimeSkipSearchQuery() {
        store.edit { it.remove(clientIdKey) }
    }
}
