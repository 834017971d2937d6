package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.flow.Flow
import org.json.JSONArray
import org.json.JSONObject

/**
 * The profiles' list store: the primary profile's "profiles" store, where ProfileManager keeps
 * the profiles (as JSON), the active one and the PINs' hashes ("pin_{id}").
 */
@Suppress("UNCHECKED_CAST")
class ListPreferences(factory: SettingsStoreFactory) {
    val dataStore: DataStore<Preferences> = factory.dataStore(UserProfile.PRIMARY_PROFILE_ID, "profiles")
    val profilesKey = stringPreferencesKey("profiles")
    val activeProfileKey = intPreferencesKey("active_profile_id")

    /** The stored profiles; none before the list was first saved. */
    val profiles: Flow<List<UserProfile>> = SplitFlow(dataStore.data, this, 0) as Flow<List<UserProfile>>

    /** The stored active profile's id, null before one was chosen. */
    val activeProfileId: Flow<Int?> = SplitFlow(dataStore.data, this, 1) as Flow<Int?>

    /** The PINs' hashes by profile id. */
    val pinHashes: Flow<Map<Int, String>> = MappedFlow(dataStore.data, this, 0) as Flow<Map<Int, String>>

    fun decodeProfiles(json: String): List<UserProfile> {
        val array = JSONArray(json)
        return List(array.length()) { profileFrom(array.getJSONObject(it)) }
    }

    /** The profiles as they are stored: one per id, the first kept. */
    fun sanitizeProfiles(profiles: List<UserProfile>): List<UserProfile> = profiles.distinctBy { it.id }

    fun encodeProfiles(list: List<UserProfile>): String = JSONArray(list.map(::jsonOf)).toString()

    fun readPinHashes(prefs: Preferences): Map<Int, String> = prefs.asMap().mapNotNull { (key, value) ->
        key.name.removePrefix(PIN_PREFIX).takeIf { key.name.startsWith(PIN_PREFIX) }?.toIntOrNull()?.let { it to value as String }
    }.toMap()

    private fun jsonOf(profile: UserProfile) = JSONObject()
        .put("id", profile.id).put("name", profile.name).put("avatarColorHex", profile.avatarColorHex)
        .put("avatarId", profile.avatarId).put("avatarUrl", profile.avatarUrl)
        .put("profileBackgroundId", profile.profileBackgroundId).put("profileBackgroundUrl", profile.profileBackgroundUrl)
        .put("usesPrimaryAddons", profile.usesPrimaryAddons).put("usesPrimaryPlugins", profile.usesPrimaryPlugins)

    private fun profileFrom(json: JSONObject): UserProfile {
        fun text(name: String) = if (json.isNull(name)) null else json.getString(name)
        return UserProfile(
            json.getInt("id"), json.getString("name"), json.optString("avatarColorHex", UserProfile.DEFAULT_AVATAR_COLOR_HEX),
            text("avatarId"), text("avatarUrl"), text("profileBackgroundId"), text("profileBackgroundUrl"),
            json.optBoolean("usesPrimaryAddons"), json.optBoolean("usesPrimaryPlugins"),
        )
    }

    companion object {
        const val PIN_PREFIX = "pin_"
    }
}
