package seldaria

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

// Preferences store for the TV channel
internal val Context.tvChannelDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "tv_channel_prefs",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
)
