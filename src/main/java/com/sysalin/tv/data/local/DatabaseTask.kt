package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * An edit of a settings store, by kind: 10 (app.search.SearchDebounceCoroutine) puts [key] first
 * among the recent searches; 21 (app.home.SuspendStoreLambda) adds [key] to the Trakt settings'
 * next-up entries the user dismissed.
 */
class DatabaseTask(private val kind: Int, private val store: Any, private val key: String, completion: Any? = null) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        if (kind == 10) return SearchInsertLambda(kind, key, null)(prefs)
        val store = store as DelayPreference
        prefs[store.preferenceKey] = prefs[store.preferenceKey].orEmpty() + key
    }
}
