package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import profile.ProfileSelection

/** A stored choice of the player settings: its key and value. */
data class StoredPreference(val key: String, val value: String)

/** A profile as its repository stores it. */
typealias StoredProfile = com.sysalin.tv.domain.model.UserProfile

/**
 * An edit of the player settings store (executeWithCallback): kind 22 stores the choice [value]
 * (a StoredPreference), kind 23 the picked profile (a ProfileSelection; null removes it).
 */
class StoreWriteTask(
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") store: PlaybackKeys,
    private val value: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        if (kind == 22) {
            val preference = value as StoredPreference
            preferences[stringPreferencesKey(preference.key)] = preference.value
            return
        }
        val selection = value as ProfileSelection?
        if (selection == null) preferences.remove(SELECTED_PROFILE) else preferences[SELECTED_PROFILE] = selection.profileId.toString()
    }

    companion object {
        val SELECTED_PROFILE = stringPreferencesKey("selected_profile")
    }
}
