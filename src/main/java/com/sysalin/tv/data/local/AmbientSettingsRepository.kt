package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.sysalin.tv.domain.model.AmbientModeSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import profile.ProfileManager

/**
 * Holds the ambient-mode keys and reads and writes the ambient settings store of the active profile.
 */
class AmbientSettingsRepository(
    private val factory: SettingsStoreFactory,
    private val profileManager: ProfileManager,
) {
    /**
     * These strings are the stored key names; renaming one leaves earlier saved values unread.
     */
    val enabledKey = booleanPreferencesKey("ambient_enabled")
    val timeoutMinutesKey = intPreferencesKey("ambient_timeout_minutes")
    val catalogKeysKey = stringSetPreferencesKey("ambient_catalog_keys")

    // Follows the settings store of whichever profile is currently active, read as settings by the first commit's
    // CombiningFlow kind 0
    @Suppress("UNCHECKED_CAST")
    val settingsFlow: Flow<AmbientModeSettings> = (CombiningFlow(profileManager.activeProfileId
        .transformLatest { profileId ->
            emitAll(factory.dataStore(profileId, "ambient_mode_settings").data)
        }, this, 0) as Flow<AmbientModeSettings>)
        .distinctUntilChanged()

    /** The ambient settings that [preferences] hold. */
    fun readSettings(preferences: Preferences) = AmbientModeSettings(
        enabled = preferences[enabledKey] ?: false,
        timeoutMinutes = preferences[timeoutMinutesKey] ?: AmbientModeSettings.DEFAULT_TIMEOUT_MINUTES,
        catalogKeys = preferences[catalogKeysKey] ?: emptySet(),
    )

    /**
     * Reads the active profile once, so the returned store does not follow later profile switches.
     */
    fun currentSettings(): DataStore<Preferences> {
        return factory.dataStore(profileManager.activeProfileId.value, "ambient_mode_settings")
    }

    /** Turns ambient mode on or off for the active profile. */
    suspend fun setEnabled(enabled: Boolean) {
        currentSettings().edit { it[enabledKey] = enabled }
    }

    /** The idle minutes before ambient mode shows. */
    suspend fun setTimeoutMinutes(minutes: Int) {
        currentSettings().edit { it[timeoutMinutesKey] = minutes }
    }

    /** The catalogs ("addon:type:catalog") whose backdrops ambient mode shows. */
    suspend fun setCatalogKeys(keys: Set<String>) {
        currentSettings().edit { it[catalogKeysKey] = keys }
    }
}
