package profile

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.SettingsStoreFactory
import java.io.File
import com.sysalin.tv.domain.model.UserProfile
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject

/**
 * The profiles of this device and which one is active. Every per-profile store follows
 * activeProfileId; the app starts on the primary profile. With a [SettingsStoreFactory] the
 * profiles, the active one and the PINs are kept in the primary profile's "profiles" store.
 */
class ProfileManager @JvmOverloads constructor(private val settingsStoreFactory: SettingsStoreFactory? = null) {
    private val _profiles = MutableStateFlow(listOf(UserProfile(UserProfile.PRIMARY_PROFILE_ID, "Profile 1")))
    val profiles: StateFlow<List<UserProfile>> = _profiles.asStateFlow()

    private val _activeProfileId = MutableStateFlow(UserProfile.PRIMARY_PROFILE_ID)
    val activeProfileId: StateFlow<Int> = _activeProfileId.asStateFlow()

    private val pinHashes = mutableMapOf<Int, String>()

    /** The profiles that ask for their PIN before they are chosen. */
    private val _lockedProfileIds = MutableStateFlow<Set<Int>>(emptySet())
    val lockedProfileIds: StateFlow<Set<Int>> = _lockedProfileIds.asStateFlow()

    private val store = settingsStoreFactory?.dataStore(UserProfile.PRIMARY_PROFILE_ID, STORE_NAME)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        // Read once before any store asks for the active profile.
        store?.let { runBlocking(Dispatchers.IO) { load(it.data.first()) } }
    }

    private fun load(preferences: Preferences) {
        preferences[PROFILES_KEY]?.let { json ->
            val array = JSONArray(json)
            _profiles.value = List(array.length()) { profileFrom(array.getJSONObject(it)) }
        }
        preferences[ACTIVE_KEY]?.let { id -> if (_profiles.value.any { it.id == id }) _activeProfileId.value = id }
        preferences.asMap().forEach { (key, value) ->
            key.name.removePrefix(PIN_PREFIX).takeIf { key.name.startsWith(PIN_PREFIX) }?.toIntOrNull()
                ?.let { pinHashes[it] = value as String }
        }
        _lockedProfileIds.value = pinHashes.keys.toSet()
    }

    /** Chooses the profile every per-profile store follows from now on. */
    fun setActiveProfile(profileId: Int) {
        _activeProfileId.value = profileId
        store?.let { scope.launch { it.edit { preferences -> preferences[ACTIVE_KEY] = profileId } } }
    }

    /** A profile that uses the primary profile's addons syncs them under the primary profile. */
    fun getProfileIdForSync(): Int {
        val active = _profiles.value.firstOrNull { it.id == _activeProfileId.value }
        return if (active?.usesPrimaryAddons == true) UserProfile.PRIMARY_PROFILE_ID else _activeProfileId.value
    }

    /** Adds a profile under the next free id; null once [MAX_PROFILES] exist. */
    suspend fun createProfile(name: String, avatarColorHex: String = UserProfile.DEFAULT_AVATAR_COLOR_HEX): UserProfile? {
        val current = _profiles.value
        if (current.size >= MAX_PROFILES) return null
        val profile = UserProfile((current.maxOfOrNull { it.id } ?: 0) + 1, name, avatarColorHex)
        saveProfiles(current + profile)
        return profile
    }

    /** Saves an edited profile (name, avatar, background, shared addons and plugins) under its id. */
    suspend fun updateProfile(profile: UserProfile) {
        saveProfiles(_profiles.value.map { if (it.id == profile.id) profile else it })
    }

    /** Deletes a profile other than the primary one; the app falls back to the primary one if it was active. */
    suspend fun deleteProfile(profileId: Int) {
        if (profileId == UserProfile.PRIMARY_PROFILE_ID) return
        if (_activeProfileId.value == profileId) setActiveProfile(UserProfile.PRIMARY_PROFILE_ID)
        savePin(profileId, null)
        saveProfiles(_profiles.value.filterNot { it.id == profileId })
    }

    /**
     * Copies every settings store of one profile (addons, appearance, playback, accounts ...) over
     * the other's; the profiles' own list stays where it is.
     */
    suspend fun copySettings(fromProfileId: Int, toProfileId: Int) {
        val factory = checkNotNull(settingsStoreFactory) { "No settings stores" }
        val prefix = ProfileDataStoreFactory.storeName(fromProfileId, "")
        File(factory.context.filesDir, "datastore").listFiles().orEmpty()
            .map { it.name.removeSuffix(".preferences_pb") }
            .filter { it.startsWith(prefix) && it != ProfileDataStoreFactory.storeName(fromProfileId, STORE_NAME) }
            .forEach { storeName ->
                val name = storeName.removePrefix(prefix)
                val source = factory.dataStore(fromProfileId, name).data.first()
                factory.dataStore(toProfileId, name).edit { it.clear(); it += source }
            }
    }

    /** Whether [pin] unlocks the profile; a profile without a PIN is always open. */
    fun verifyPin(profileId: Int, pin: String): Boolean = pinHashes[profileId]?.let { it == hash(pin) } ?: true

    /**
     * Sets (or with a null [newPin] removes) a profile's PIN. A profile already locked needs its
     * current PIN first. Returns the string resource of the error, or null once saved.
     */
    suspend fun updatePin(profileId: Int, currentPin: String?, newPin: String?): Int? {
        if (pinHashes.containsKey(profileId) && (currentPin == null || !verifyPin(profileId, currentPin))) {
            return com.manitux.nuviotv.R.string.profile_pin_incorrect
        }
        if (newPin != null && !PIN_PATTERN.matches(newPin)) return com.manitux.nuviotv.R.string.profile_pin_invalid
        savePin(profileId, newPin)
        return null
    }

    private suspend fun savePin(profileId: Int, pin: String?) {
        if (pin == null) pinHashes.remove(profileId) else pinHashes[profileId] = hash(pin)
        _lockedProfileIds.value = pinHashes.keys.toSet()
        store?.edit {
            val key = stringPreferencesKey(PIN_PREFIX + profileId)
            if (pin == null) it.remove(key) else it[key] = hash(pin)
        }
    }

    private suspend fun saveProfiles(list: List<UserProfile>) {
        _profiles.value = list
        store?.edit { it[PROFILES_KEY] = JSONArray(list.map(::jsonOf)).toString() }
    }

    private fun hash(pin: String): String =
        MessageDigest.getInstance("SHA-256").digest(pin.toByteArray()).joinToString("") { "%02x".format(it) }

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
        /** At most six profiles can exist (the profile list offers "add" below six). */
        const val MAX_PROFILES = 6
        private const val STORE_NAME = "profiles"
        private const val PIN_PREFIX = "pin_"
        private val PROFILES_KEY = stringPreferencesKey("profiles")
        private val ACTIVE_KEY = intPreferencesKey("active_profile_id")
        private val PIN_PATTERN = Regex("\\d{4}")
    }
}
