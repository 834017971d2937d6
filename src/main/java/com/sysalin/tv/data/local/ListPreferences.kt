package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.sysalin.tv.domain.model.UserProfile

/**
 * The profiles' list store: the primary profile's "profiles" store, where ProfileManager keeps
 * the profiles, the active one and the PINs.
 */
class ListPreferences(factory: SettingsStoreFactory) {
    val dataStore: DataStore<Preferences> = factory.dataStore(UserProfile.PRIMARY_PROFILE_ID, "profiles")
}
