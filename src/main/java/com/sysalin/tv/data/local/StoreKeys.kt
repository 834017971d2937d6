package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * The keys of the playback settings that ProxyCollector kind 13 reads into a PlaybackSettings; the
 * device flag falls back to [deviceDefault].
 */
class CollectionPreference(val deviceDefault: Boolean = false) {
    val enabledKey = booleanPreferencesKey("playback_enabled")
    val limitKey = intPreferencesKey("playback_limit")
    val optInKey = booleanPreferencesKey("playback_opt_in")
    val visibleKey = booleanPreferencesKey("playback_visible")
    val deviceFlagKey = booleanPreferencesKey("playback_device_flag")
}

/** A string map kept as one JSON object under [mapKey] (ProxyCollector kind 9). */
class StoredMapRepository(name: String) {
    val mapKey = stringPreferencesKey(name)

    companion object {
        /** The stored map; empty when absent or unreadable. */
        fun parseMap(repository: StoredMapRepository, json: String?): Map<String, String> =
            json?.let { runCatching { Json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), it) }.getOrNull() }
                ?: emptyMap()
    }
}
