package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.stringPreferencesKey

/** The key of a profile's recent searches, newest first, as a JSON list. */
object SearchHistoryStore {
    val historyKey = stringPreferencesKey("search_history")
}
