package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow

/**
 * A profile's settings in two stores, the synced one and the device's own (app.ui.SuspendTask kind 3 streams both as one,
 * the device's entries over the synced ones).
 */
class ProfileSettingsStore(val factory: SettingsStoreFactory) {
    fun primaryStore(profileId: Int) = factory.dataStore(profileId, "profile_settings")

    fun secondaryStore(profileId: Int) = factory.dataStore(profileId, "profile_settings_local")

    companion object {
        /** Opens both of the profile's stores before they are read together. */
        fun prepareProfile(store: ProfileSettingsStore, profileId: Int) {
            store.primaryStore(profileId)
            store.secondaryStore(profileId)
        }
    }
}

/** Joins two stores' preferences: kind 3 lays the second's entries over the first's. */
class PreferenceCombiner(private val kind: Int, completion: Continuation<*>?) : suspend (Preferences, Preferences) -> Preferences {
    override suspend fun invoke(first: Preferences, second: Preferences): Preferences =
        first.toMutablePreferences().apply { plusAssign(second) }.toPreferences()
}

/** A profile's joined settings as app.ui.SuspendTask kind 3 emits them (kind 0: as they are). */
class ProfileSettingsSource(
    source: Flow<Preferences>,
    val profileId: Int,
    val kind: Int,
    val owner: ProfileSettingsStore,
) : Flow<Preferences> by source

/** A profile's set of strings (app.ui.SuspendTask kind 4 replaces it). */
class ProfileSetStore(val factory: SettingsStoreFactory) {
    fun dataStore(profileId: Int) = factory.dataStore(profileId, "profile_sets")

    companion object {
        val valuesKey = stringSetPreferencesKey("values")
    }
}

/** Writes [values] as the profile's set (kind 0). */
class StringSetEdit(private val values: Set<*>, completion: Continuation<*>?, private val kind: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[ProfileSetStore.valuesKey] = values.mapTo(LinkedHashSet()) { it.toString() }
    }
}
