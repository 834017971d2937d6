package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import profile.ProfileManager

/**
 * The layout settings beside the catalogs' (in the same layout store): whether a focused poster's backdrop expands,
 * and after how many seconds (the layout settings' events SetFocusedPosterBackdropExpandEnabled and ...DelaySeconds); whether
 * its trailer plays, and muted (SetFocusedPosterBackdropTrailerEnabled and ...Muted).
 */
class ExtraLayoutPreferences(factory: SettingsStoreFactory, profileManager: ProfileManager) :
    LayoutPreferenceDataStore(factory, profileManager) {
    val backdropExpandEnabledKey = booleanPreferencesKey("focused_poster_backdrop_expand_enabled")
    val backdropExpandDelayKey = intPreferencesKey("focused_poster_backdrop_expand_delay_seconds")
    val backdropTrailerEnabledKey = booleanPreferencesKey("focused_poster_backdrop_trailer_enabled")
    val backdropTrailerMutedKey = booleanPreferencesKey("focused_poster_backdrop_trailer_muted")

    /** The two as the layout settings' rows and home's rows read them: off, and at once, until set. */
    val backdropExpandEnabled: Flow<Boolean> = setting { it[backdropExpandEnabledKey] ?: false }
    val backdropExpandDelaySeconds: Flow<Int> = setting { it[backdropExpandDelayKey] ?: 0 }

    /** The trailer's two as they read: off, and muted, until set. */
    val backdropTrailerEnabled: Flow<Boolean> = setting { it[backdropTrailerEnabledKey] ?: false }
    val backdropTrailerMuted: Flow<Boolean> = setting { it[backdropTrailerMutedKey] ?: true }

    companion object {
        @JvmStatic
        fun dataStoreOf(extra: ExtraLayoutPreferences): DataStore<Preferences> = extra.activeStore()
    }
}
