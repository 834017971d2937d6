package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.flow.first

/**
 * A change of the active profile's player settings store: kind 1 loads the primary profile's
 * player settings into it (CacheMaintenanceTask kind 6).
 */
class ProfileLoader(private val kind: Int, private val keys: PlaybackKeys, private val continuation: Any?) : suspend (MutablePreferences) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(prefs: MutablePreferences) {
        val primary = keys.factory.dataStore(UserProfile.PRIMARY_PROFILE_ID, PlaybackKeys.STORE_NAME).data.first()
        primary.asMap().forEach { (key, value) -> prefs[key as Preferences.Key<Any>] = value }
    }
}
