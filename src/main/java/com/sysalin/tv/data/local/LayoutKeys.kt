package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The keys of the player's view settings: the zoom mode (an OriginalMode name) and four switches
 * that the first commit names only d, e, f and g. BooleanPreferenceWriter writes the switches (g
 * is turned off with f) and RangeFlow reads them; their stored names are those letters.
 */
class LayoutKeys {
    val modeKey = stringPreferencesKey("zoom_mode")
    val d = booleanPreferencesKey("d")
    val e = booleanPreferencesKey("e")
    val f = booleanPreferencesKey("f")
    val g = booleanPreferencesKey("g")
}
