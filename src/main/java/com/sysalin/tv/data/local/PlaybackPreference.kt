package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The Trakt sign-in of a profile: its tokens, kept in the "trakt_auth" store. */
class PlaybackPreference(private val factory: SettingsStoreFactory, private val profileId: Int = 1) {
    private val accessKey = stringPreferencesKey("access_token")
    private val refreshKey = stringPreferencesKey("refresh_token")
    private val expiresKey = longPreferencesKey("expires_at")
    private val store get() = factory.dataStore(profileId, "trakt_auth")

    /** The keys of the sign-in as ProxyCollector kind 14 reads them into a SavedLibraryEntry, in its order. */
    val itemIdKey get() = accessKey
    val typeKey get() = refreshKey
    val nameKey = stringPreferencesKey("token_type")
    val traktIdKey = longPreferencesKey("created_at")
    val sourceKey = androidx.datastore.preferences.core.intPreferencesKey("expires_in")
    val posterKey = stringPreferencesKey("scope")
    val poster2Key = stringPreferencesKey("username")
    val bannerKey = stringPreferencesKey("user_slug")
    val logoKey = stringPreferencesKey("display_name")
    val descriptionKey = stringPreferencesKey("avatar_url")
    val releaseInfoKey = longPreferencesKey("last_refresh_at")
    val runtimeKey = androidx.datastore.preferences.core.intPreferencesKey("refresh_failures")

    /** The sign-in as a SavedLibraryEntry (WatchedItemFlow kind 13 over ProxyCollector kind 14). */
    @Suppress("UNCHECKED_CAST")
    val authState: Flow<SavedLibraryEntry> get() = app.ui.WatchedItemFlow(store.data, this, 13) as Flow<SavedLibraryEntry>

    /** The access token, null when signed out. */
    val accessToken: Flow<String?> get() = store.data.map { it[accessKey] }

    suspend fun saveToken(accessToken: String, refreshToken: String?, expiresAt: Long) {
        store.edit {
            it[accessKey] = accessToken
            if (refreshToken != null) it[refreshKey] = refreshToken else it.remove(refreshKey)
            it[expiresKey] = expiresAt
        }
    }

    suspend fun clear() {
        store.edit { it.clear() }
    }
}
