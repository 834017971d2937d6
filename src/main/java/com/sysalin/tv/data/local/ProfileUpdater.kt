package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** A change of the player settings store: kind 24 turns resolution matching on or off (CacheMaintenanceTask kind 11). */
class ProfileUpdater(
    private val keys: PlaybackKeys,
    private val value: Boolean,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[keys.resolutionMatchingKey] = value
    }
}
