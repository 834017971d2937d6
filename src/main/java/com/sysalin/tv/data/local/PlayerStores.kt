package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.TmdbSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlin.coroutines.Continuation
import profile.ProfileManager

/**
 * The audio delay remembered per audio output route (speakers, HDMI, Bluetooth): the route's id to its delay in ms, in the
 * active profile's store (app.ui.SuspendTask kind 6 writes it).
 */
class AudioDelayRouteDataStore(val storeFactory: SettingsStoreFactory, val profiles: ProfileManager) {
    val values: Flow<Map<String, Int>> = intsByKey(storeFactory, profiles, "audio_delay_route_preference")
}

/** A profile store's int preferences by key name, following the active profile. */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun intsByKey(factory: SettingsStoreFactory, profiles: ProfileManager, name: String): Flow<Map<String, Int>> =
    profiles.activeProfileId.flatMapLatest { factory.dataStore(it, name).data }.map { prefs -> prefs.asMap().entries.associate { it.key.name to it.value as Int } }

/** A store edit that keeps [value] under the int key [key], or removes it when null (kinds 0: audio delay, 8: track). */
class KeyedPreferenceEdit(private val store: Any, private val key: String, private val value: Int?, completion: Continuation<*>?, private val kind: Int) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        if (value == null) prefs.remove(intPreferencesKey(key)) else prefs[intPreferencesKey(key)] = value
    }
}

/** The binge group (addon and stream kind) last played per series, for the next episode. */
class BingeGroupCacheDataStore

/** Player preferences kept on this device only, whatever the profile. */
class DeviceLocalPlayerPreferences

/** Which stream badges the stream cards show, and where (ProxyCollector kind 11 reads its keys into AppSettings); kept for the device. */
class StreamBadgeSettingsDataStore(private val factory: SettingsStoreFactory) {
    private val store get() = factory.dataStore(0, "stream_badge_settings")

    /** The settings as AppSettings (WatchedItemFlow kind 10 over ProxyCollector kind 11). */
    @Suppress("UNCHECKED_CAST")
    val settings: Flow<app.streams.AppSettings> get() = app.ui.WatchedItemFlow(store.data, this, 10) as Flow<app.streams.AppSettings>

    suspend fun setShowFileSizeBadges(enabled: Boolean) { store.edit { it[provider1EnabledKey] = enabled } }
    suspend fun setShowAddonLogo(enabled: Boolean) { store.edit { it[provider2EnabledKey] = enabled } }
    suspend fun setBadgePlacement(placement: app.streams.ResolutionSetting) { store.edit { it[resolutionKey] = placement.name } }

    val streamSettingsKey = stringPreferencesKey("stream_badge_rules")
    val provider1EnabledKey = androidx.datastore.preferences.core.booleanPreferencesKey("show_file_size_badges")
    val provider2EnabledKey = androidx.datastore.preferences.core.booleanPreferencesKey("show_addon_logo")
    val resolutionKey = stringPreferencesKey("badge_placement")

    /** The stored badge rules (JSON), null when absent or unreadable. */
    fun parseStreamSettings(json: String?): app.streams.StreamSettings? =
        json?.let { runCatching { Json.decodeFromString(app.streams.StreamSettings.serializer(), it) }.getOrNull() }
}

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

    /** The settings one key each, in TmdbSettings' order, as ProxyCollector kind 12 reads them. */
    val enabledKey = androidx.datastore.preferences.core.booleanPreferencesKey("tmdb_enabled")
    val useArtworkKey = androidx.datastore.preferences.core.booleanPreferencesKey("tmdb_use_artwork")
    val useBasicInfoKey = androidx.datastore.preferences.core.booleanPreferencesKey("tmdb_use_basic_info")
    val languageKey = stringPreferencesKey("tmdb_language")
    val useDetailsKey = androidx.datastore.preferences.core.booleanPreferencesKey("tmdb_use_details")
    val useCreditsKey = androidx.datastore.preferences.core.booleanPreferencesKey("tmdb_use_credits")
    val useProductionsKey = androidx.datastore.preferences.core.booleanPreferencesKey("tmdb_use_productions")
    val useNetworksKey = androidx.datastore.preferences.core.booleanPreferencesKey("tmdb_use_networks")
    val useEpisodesKey = androidx.datastore.preferences.core.booleanPreferencesKey("tmdb_use_episodes")
    val showArtworkKey = androidx.datastore.preferences.core.booleanPreferencesKey("tmdb_use_trailers")
    val useMoreLikeThisKey = androidx.datastore.preferences.core.booleanPreferencesKey("tmdb_use_more_like_this")
    val useCollectionsKey = androidx.datastore.preferences.core.booleanPreferencesKey("tmdb_use_collections")
    val useGenreCatalogsKey = androidx.datastore.preferences.core.booleanPreferencesKey("tmdb_modern_home_enabled")
    val useGenreCatalogSurfaceKey = androidx.datastore.preferences.core.booleanPreferencesKey("tmdb_enrich_continue_watching")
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

    /** The settings as home's focused card reads them (PreviewLoader). */
    val tmdbSettings: kotlinx.coroutines.flow.Flow<com.sysalin.tv.domain.model.TmdbSettings> get() = settings

    /** Keeps the language that TMDB answers in. */
    fun saveLanguage(code: String) = update { it.copy(language = code) }
}

/** The audio track remembered per title: the video's key to the track's index (none: no entry), in the active profile's store. */
class TrackPreferenceDataStore(val factory: SettingsStoreFactory, val profileManager: ProfileManager) {
    val values: Flow<Map<String, Int>> = intsByKey(factory, profileManager, STORE_NAME)

    fun dataStore(): DataStore<Preferences> = factory.dataStore(profileManager.activeProfileId.value, STORE_NAME)

    companion object {
        const val STORE_NAME = "track_preference"
    }
}
