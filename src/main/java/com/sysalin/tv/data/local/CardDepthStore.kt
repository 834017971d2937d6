package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import profile.ProfileManager

/** The layout settings store under the name that the card-depth and catalog-order screens use. */
class CardDepthStore(factory: SettingsStoreFactory, profileManager: ProfileManager) :
    LayoutPreferenceDataStore(factory, profileManager) {
    companion object {
        fun profileStore(store: LayoutPreferenceDataStore): DataStore<Preferences> = store.activeStore()
    }
}
