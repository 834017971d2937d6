package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import profile.ProfileManager

/** The active profile's continue-watching settings ("trakt_settings"): the age limit and the dismissed next-up episodes. */
@OptIn(ExperimentalCoroutinesApi::class)
class TraktSettingsStore(private val factory: SettingsStoreFactory, private val profileManager: ProfileManager) {
    private val preferences = profileManager.activeProfileId.flatMapLatest { factory.dataStore(it, STORE_NAME).data }

    /** Titles watched longer ago than this many days leave continue watching; 0: no limit. */
    val continueWatchingDays: Flow<Int> = preferences.map { it[DAYS_KEY] ?: 0 }.distinctUntilChanged()

    /** Next-up episodes the user dismissed, as "contentId_s{season}e{episode}". */
    val dismissedNextUpKeys: Flow<Set<String>> = preferences.map { it[DISMISSED_KEY] ?: emptySet() }.distinctUntilChanged()

    companion object {
        const val STORE_NAME = "trakt_settings"
        private val DAYS_KEY = intPreferencesKey("continue_watching_days")
        private val DISMISSED_KEY = stringSetPreferencesKey("dismissed_next_up_keys")
    }
}
