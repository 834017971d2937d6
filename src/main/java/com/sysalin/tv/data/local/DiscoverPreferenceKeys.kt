package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Where discover is shown (a DiscoverLocation name), the older on/off flag it replaced, and the
 * location that was set before discover was switched off.
 */
object DiscoverPreferenceKeys {
    val DISCOVER_LOCATION = stringPreferencesKey("discover_location")
    val LEGACY_DISCOVER_ENABLED = booleanPreferencesKey("search_discover_enabled")
    val PREVIOUS_DISCOVER_LOCATION = stringPreferencesKey("previous_discover_location")
}
