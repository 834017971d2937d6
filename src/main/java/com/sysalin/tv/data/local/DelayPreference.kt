package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The "trakt_settings" store of each profile: here, the minutes between background syncs. */
class DelayPreference(val factory: SettingsStoreFactory, private val profileId: Int = 1) {
    private val intervalKey = intPreferencesKey("sync_interval_minutes")

    val syncIntervalMinutes: Flow<Int>
        get() = factory.dataStore(profileId, "trakt_settings").data.map { it[intervalKey] ?: DEFAULT_SETTING }

    suspend fun setSyncIntervalMinutes(minutes: Int) {
        factory.dataStore(profileId, "trakt_settings").edit { it[intervalKey] = minutes }
    }

    companion object {
        const val DEFAULT_SETTING = 15
    }
}
