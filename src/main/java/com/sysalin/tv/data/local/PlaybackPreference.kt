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
