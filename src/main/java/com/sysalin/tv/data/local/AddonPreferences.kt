package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.addonDataStore: DataStore<Preferences> by preferencesDataStore(name = "addons")

/**
 * The installed addons: their manifest URLs in the user's order, and per addon its settings and
 * whether it is enabled, as JSON maps keyed by storageKey(url).
 */
class AddonPreferences(private val context: Context) {
    val dataStore: DataStore<Preferences>
        get() = context.addonDataStore

    val addonUrlsKey = stringPreferencesKey("addon_urls")
    val settingsKey = stringPreferencesKey("addon_settings")
    val enabledKey = stringPreferencesKey("addon_enabled")

    val json: JsonAdapter<Map<String, Any?>> = Moshi.Builder().build().adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
    )

    private val urlList: JsonAdapter<List<String>> =
        Moshi.Builder().build().adapter(Types.newParameterizedType(List::class.java, String::class.java))

    val addonUrls: Flow<List<String>> = dataStore.data.map { preferences ->
        preferences[addonUrlsKey]?.let { runCatching { urlList.fromJson(it) }.getOrNull() } ?: emptyList()
    }

    suspend fun setAddonUrls(urls: List<String>) {
        dataStore.edit { it[addonUrlsKey] = urlList.toJson(urls.distinct()) }
    }

    /** One key per addon, whichever form its URL was given in: the base URL without manifest.json. */
    fun storageKey(url: String): String =
        url.trim().removeSuffix("/manifest.json").trimEnd('/')
}
