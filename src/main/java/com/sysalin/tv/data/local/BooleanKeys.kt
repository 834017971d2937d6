/*
 * Keeps one device-wide flag under "enabled" in the "device_flags" store, not per profile; values
 * reads it through WatchedItemFlow variant 9.
 */
package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow

/**
 * The preferencesDataStore delegate gives one store per file name, so every BooleanKeys shares it.
 */
private val Context.deviceFlagsDataStore: DataStore<Preferences> by preferencesDataStore(name = "device_flags")

/** A device-wide on/off setting that the application reads at start; unset counts as on. */
class BooleanKeys(private val context: Context) {
    val key = booleanPreferencesKey("enabled")

    val dataStore: DataStore<Preferences>
        get() = context.deviceFlagsDataStore

    // The cast is unchecked, so it must match what variant 9 emits.
    @Suppress("UNCHECKED_CAST")
    val values: Flow<Boolean> = app.ui.WatchedItemFlow(dataStore.data, this, 9) as Flow<Boolean>
}
