package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** A profile's preferences store, as SettingsStoreFactory hands it out. */
typealias PreferenceSync = DataStore<Preferences>
