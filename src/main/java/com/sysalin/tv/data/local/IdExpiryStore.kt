package com.sysalin.tv.data.local

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The series that the active profile has watched, by content id (LibraryViewModel and PlayerHost
 * named it WatchedSeriesStateHolder). Only what search and the library read stands here so far.
 */
class IdExpiryStore {
    private val ids = MutableStateFlow<Set<String>>(emptySet())

    val watchedSeriesIds: StateFlow<Set<String>> = ids.asStateFlow()

    /** Sets the watched series; [changed] names the series whose state this call changes. */
    fun setWatchedSeriesIds(ids: Set<String>, changed: Set<String>) {
        this.ids.value = ids
    }

    private val expiries = java.util.concurrent.ConcurrentHashMap<String, Long>()

    /** Whether the series is among the ids and its expiry, if it has one, is still to come. */
    fun isSuppressed(id: String): Boolean = id in ids.value && (expiries[id]?.let { it > System.currentTimeMillis() } ?: true)

    /** Sets the ids to [current] and [added]; an id of [expiryById] stays until its time. */
    fun mergeIds(current: Set<String>, added: Set<String>, expiryById: Map<String, Long>) {
        expiries.putAll(expiryById)
        ids.value = current + added
    }

    companion object {
        /** The kept ids and the version of their form in the store's preferences. */
        val dataKey = androidx.datastore.preferences.core.stringPreferencesKey("watched_series")
        val versionKey = androidx.datastore.preferences.core.intPreferencesKey("watched_series_version")
    }
}
