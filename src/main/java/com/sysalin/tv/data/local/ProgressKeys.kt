package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.stringPreferencesKey

/** The key under which a profile's watch progress map is stored, as JSON by progress key. */
object ProgressKeys {
    val progressKey = stringPreferencesKey("watch_progress")
}
