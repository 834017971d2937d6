package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** A store's kept data and the version of its form (app.ui.MultiStateLambda clears the data and sets version 1). */
object PreferenceKeys {
    val dataKey = stringPreferencesKey("data")
    val versionKey = intPreferencesKey("version")

    /** A text setting's key by its name (StateFlowUpdateLambda.storePreferenceValue). */
    fun keyFor(name: String) = stringPreferencesKey(name)
}
