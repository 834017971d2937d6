package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The per-profile settings stores, by the name each settings repository gives its own. */
class SettingsStoreFactory(context: Context) : ProfileDataStoreFactory(context) {
    fun dataStore(profileId: Int, name: String): DataStore<Preferences> = dataStoreFor(profileId, name)
}
