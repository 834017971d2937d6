package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * An edit of the Trakt settings store (app.home.SuspendStoreLambda), by kind: 21 adds [key] to the
 * next-up entries the user dismissed.
 */
class DatabaseTask(private val kind: Int, private val store: DelayPreference, private val key: String, completion: Any?) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[store.preferenceKey] = prefs[store.preferenceKey].orEmpty() + key
    }
}
