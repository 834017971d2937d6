package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import profile.ProfileManager

/**
 * The Trakt settings of the active profile ("trakt_settings"): the minutes between background
 * syncs, the age limit of continue watching and the next-up episodes the user dismissed. Each
 * setting follows the active profile through ProfileSettingsFlow.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class DelayPreference(val factory: SettingsStoreFactory, private val profileManager: ProfileManager) {
    val intervalKey = intPreferencesKey("sync_interval_minutes")
    val daysKey = intPreferencesKey("continue_watching_days")

    /** Next-up episodes the user dismissed, as "contentId_s{season}e{episode}". */
    val preferenceKey = stringSetPreferencesKey("dismissed_next_up_keys")

    @Suppress("UNCHECKED_CAST")
    private fun <T> setting(caseIndex: Int): Flow<T> = profileManager.activeProfileId
        .transformLatest<Int, Any?> { ProfileSettingsFlow(caseIndex, this@DelayPreference)(this, it) }
        .distinctUntilChanged() as Flow<T>

    val syncIntervalMinutes: Flow<Int> = setting(0)

    /** Titles watched longer ago than this many days leave continue watching; 0: no limit. */
    val continueWatchingDays: Flow<Int> = setting(1)

    val dismissedNextUpKeys: Flow<Set<String>> = setting(3)
    val traktDismissedNextUpKeys: Flow<Set<String>> get() = dismissedNextUpKeys

    /** The active profile's store. */
    fun dataStore(): DataStore<Preferences> = factory.dataStore(profileManager.activeProfileId.value, STORE_NAME)

    suspend fun setSyncIntervalMinutes(minutes: Int) {
        factory.dataStore(profileManager.activeProfileId.value, STORE_NAME).edit { it[intervalKey] = minutes }
    }

    companion object {
        const val STORE_NAME = "trakt_settings"
        const val DEFAULT_SETTING = 15
    }
}
