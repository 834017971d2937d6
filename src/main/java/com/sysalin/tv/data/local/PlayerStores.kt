package com.sysalin.tv.data.local

/** The audio delay remembered per audio output route (speakers, HDMI, Bluetooth). */
class AudioDelayRouteDataStore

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

/** The profile's TMDB settings (their defaults until the TMDB settings page changes them). */
class TmdbSettingsDataStore {
    val settings: kotlinx.coroutines.flow.MutableStateFlow<com.sysalin.tv.domain.model.TmdbSettings> =
        kotlinx.coroutines.flow.MutableStateFlow(com.sysalin.tv.domain.model.TmdbSettings())

    fun update(transform: (com.sysalin.tv.domain.model.TmdbSettings) -> com.sysalin.tv.domain.model.TmdbSettings) {
        settings.value = transform(settings.value)
    }

    /** Keeps the language that TMDB answers in. */
    fun saveLanguage(code: String) = update { it.copy(language = code) }
}

/** The audio and subtitle tracks remembered per title. */
class TrackPreferenceDataStore
