package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.TmdbSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

/** The audio delay remembered per audio output route (speakers, HDMI, Bluetooth): the route's id to its delay in ms. */
class AudioDelayRouteDataStore {
    private val delays = kotlinx.coroutines.flow.MutableStateFlow<Map<String, Int>>(emptyMap())
    val values: kotlinx.coroutines.flow.Flow<Map<String, Int>> get() = delays

    fun saveDelay(routeId: String, delayMs: Int) = delays.update { it + (routeId to delayMs) }
}

/** The binge group (addon and stream kind) last played per series, for the next episode. */
class BingeGroupCacheDataStore

/** Player preferences kept on this device only, whatever the profile. */
class DeviceLocalPlayerPreferences

/** Which stream badges the stream cards show, and where. */
class StreamBadgeSettingsDataStore

/** The stream link last played per title, reused for a while when the title opens again. */
class StreamLinkCacheDataStore {
    private val links = java.util.concurrent.ConcurrentHashMap<String, Pair<com.sysalin.tv.domain.model.Stream, Long>>()

    /** Keeps the stream picked for the title under key, with when it was picked. */
    fun save(key: String, stream: com.sysalin.tv.domain.model.Stream) {
        links[key] = stream to System.currentTimeMillis()
    }
}

/**
 * The TMDB settings (their defaults until the TMDB settings page changes them), kept in [store] and read back from it
 * at the start.
 */
class TmdbSettingsDataStore(private val store: DataStore<Preferences>? = null) {
    private val key = stringPreferencesKey("settings")
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val settings: kotlinx.coroutines.flow.MutableStateFlow<com.sysalin.tv.domain.model.TmdbSettings> =
        kotlinx.coroutines.flow.MutableStateFlow(
            store?.let { s -> runBlocking(Dispatchers.IO) { s.data.first()[key] } }?.let { Json.decodeFromString(TmdbSettings.serializer(), it) } ?: TmdbSettings(),
        )

    /** Changes the settings; each write stores the latest settings, so an earlier one never lands last. */
    fun update(transform: (com.sysalin.tv.domain.model.TmdbSettings) -> com.sysalin.tv.domain.model.TmdbSettings) {
        settings.value = transform(settings.value)
        store?.let { s -> scope.launch { s.edit { it[key] = Json.encodeToString(TmdbSettings.serializer(), settings.value) } } }
    }

    /** Keeps the language that TMDB answers in. */
    fun saveLanguage(code: String) = update { it.copy(language = code) }
}

/** The audio track remembered per title: the video's key to the track's index (none: no entry). */
class TrackPreferenceDataStore {
    private val tracks = kotlinx.coroutines.flow.MutableStateFlow<Map<String, Int>>(emptyMap())
    val values: kotlinx.coroutines.flow.Flow<Map<String, Int>> get() = tracks

    fun saveTrack(key: String, trackIndex: Int?) = tracks.update { if (trackIndex == null) it - key else it + (key to trackIndex) }
}
