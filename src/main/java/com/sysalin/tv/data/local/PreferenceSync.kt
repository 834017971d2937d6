package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/** A profile's preferences store, as SettingsStoreFactory hands it out. */
typealias PreferenceStore = DataStore<Preferences>

/**
 * The move of a legacy preferences store into the store that replaces it (CollectorLambda kind 2): what the
 * legacy store holds goes into [destination] once, and [migrated] marks it done.
 */
class PreferenceSync(val legacyStore: LegacyStore, val destination: PreferenceStore) {
    /** The store that preferences were kept in before. */
    class LegacyStore(val dataStore: PreferenceStore)

    /** Copies legacy preferences into the destination store. */
    object Migrator {
        suspend fun migrate(destination: PreferenceStore, preferences: Preferences) {
            destination.edit { it += preferences }
        }
    }

    val migrator = Migrator

    @Volatile
    var migrated = false
}
