package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * The series that the active profile has watched, by content id (LibraryViewModel and PlayerHost
 * named it WatchedSeriesStateHolder). Only what search and the library read stands here so far.
 * The ids and their expiries are kept in [store] (KEYS_KEY, EXPIRY_KEY) and read back at the start.
 */
class IdExpiryStore(private val store: DataStore<Preferences>? = null) {
    private val ids = MutableStateFlow<Set<String>>(emptySet())

    val watchedSeriesIds: StateFlow<Set<String>> = ids.asStateFlow()

    /** Sets the watched series; [changed] names the series whose state this call changes. */
    fun setWatchedSeriesIds(ids: Set<String>, changed: Set<String>) {
        this.ids.value = ids
        save()
    }

    private val expiries = java.util.concurrent.ConcurrentHashMap<String, Long>()
    private val expiryMap = MapSerializer(String.serializer(), Long.serializer())
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        if (store != null) runBlocking(Dispatchers.IO) {
            val saved = store.data.first()
            saved[EXPIRY_KEY]?.let { expiries.putAll(Json.decodeFromString(expiryMap, it)) }
            ids.value = saved[KEYS_KEY].orEmpty()
        }
    }

    /** Stores the latest ids and expiries, so an earlier write never lands last. */
    private fun save() {
        store?.let { s -> scope.launch { s.edit { app.home.storeExpiryState(it, this@IdExpiryStore, ids.value, HashMap(expiries)) } } }
    }

    /** The expiries' text form in the store. */
    val serializer = ExpirySerializer()

    inner class ExpirySerializer {
        fun encode(expiry: Map<String, Long>): String = Json.encodeToString(expiryMap, expiry)
    }

    /** Whether the series is among the ids and its expiry, if it has one, is still to come. */
    fun isSuppressed(id: String): Boolean = id in ids.value && (expiries[id]?.let { it > System.currentTimeMillis() } ?: true)

    /** Sets the ids to [current] and [added]; an id of [expiryById] stays until its time. */
    fun mergeIds(current: Set<String>, added: Set<String>, expiryById: Map<String, Long>) {
        expiries.putAll(expiryById)
        ids.value = current + added
        save()
    }

    companion object {
        /** The kept ids and the version of their form in the store's preferences. */
        val dataKey = androidx.datastore.preferences.core.stringPreferencesKey("watched_series")
        val versionKey = androidx.datastore.preferences.core.intPreferencesKey("watched_series_version")

        /** The ids and their expiries as they are kept now (StateFlowUpdateLambda.storeExpiryState writes them). */
        val KEYS_KEY = stringSetPreferencesKey("watched_series_ids")
        val EXPIRY_KEY = stringPreferencesKey("watched_series_expiry")
    }
}
