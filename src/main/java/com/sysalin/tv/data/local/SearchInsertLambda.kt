package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * An edit of the recent searches (app.home.SuspendStoreLambda): [query] goes first, once whatever its
 * letter case, and the list keeps the newest eight, as the search screen keeps it (SubtitlePreferences.addRecentSearch).
 */
class SearchInsertLambda(private val kind: Int, private val query: String, completion: Any?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val queries = ListSerializer(String.serializer())
        val current = prefs[SearchHistoryStore.historyKey]?.let { runCatching { Json.decodeFromString(queries, it) }.getOrNull() }.orEmpty()
        prefs[SearchHistoryStore.historyKey] =
            Json.encodeToString(queries, (listOf(query) + current.filterNot { it.equals(query, ignoreCase = true) }).take(8))
    }
}
