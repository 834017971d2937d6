package profile

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.data.local.ListPreferences
import com.sysalin.tv.data.local.SettingsStoreFactory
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

    private val profileStore = settingsStoreFactory?.let(::ListPreferences)
    private val store = profileStore?.dataStore
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        // Read once before any store asks for the active profile.
        profileStore?.let { runBlocking(Dispatchers.IO) { load(it) } }
    }

    private suspend fun load(profileStore: ListPreferences) {
        profileStore.profiles.first().takeIf { it.isNotEmpty() }?.let { _profiles.value = it }
        profileStore.activeProfileId.first()?.let { id -> if (_profiles.value.any { it.id == id }) _activeProfileId.value = id }
        pinHashes += profileStore.pinHashes.first()
        _lockedProfileIds.value = pinHashes.keys.toSet()
    }

    /** Chooses the profile every per-profile store follows from now on; each write stores the latest choice, so an earlier one never lands last. */
    fun setActiveProfile(profileId: Int) {
        _activeProfileId.value = profileId
        profileStore?.let { p -> scope.launch { p.dataStore.edit { it[p.activeProfileKey] = _activeProfileId.value } } }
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

    /** Deletes a profile other than the primary one, and its stores; the app falls back to the primary one if it was active. */
    suspend fun deleteProfile(profileId: Int) {
        if (profileId == UserProfile.PRIMARY_PROFILE_ID) return
        if (_activeProfileId.value == profileId) setActiveProfile(UserProfile.PRIMARY_PROFILE_ID)
        savePin(profileId, null)
        saveProfiles(_profiles.value.filterNot { it.id == profileId })
        // Its settings go with it, so a profile created later under its id starts afresh.
        settingsStoreFactory?.clearProfile(profileId)
    }

    /** The app's context, where a deleted profile's files lie (app.home.BackgroundTask's last kind). */
    val context get() = checkNotNull(settingsStoreFactory).context

    /** Where the profiles are kept locally: deleting one there is [deleteProfile]. */
    val localDataSource: ProfileManager get() = this

    /** Whether [pin] unlocks the profile; a profile without a PIN is always open. */
    fun verifyPin(profileId: Int, pin: String): Boolean = pinHashes[profileId]?.let { it == hash(pin) } ?: true

    /**
     * Sets (or with a null [newPin] removes) a profile's PIN. A profile already locked needs its
     * current PIN first. Returns the string resource of the error, or null once saved.
     */
    /** Checks [pin] for the profile [profileId]: a failure when it is wrong. */
    fun submit(profileId: Int, pin: String): Result<Unit> = runCatching { check(verifyPin(profileId, pin)) { "Wrong PIN" } }

    suspend fun updatePin(profileId: Int, currentPin: String?, newPin: String?): Int? {
        if (pinHashes.containsKey(profileId) && (currentPin == null || !verifyPin(profileId, currentPin))) {
            return com.manitux.nuviotv.R.string.profile_pin_incorrect
        }
        if (newPin != null && !PIN_PATTERN.matches(newPin)) return com.manitux.nuviotv.R.string.profile_pin_invalid
        savePin(profileId, newPin)
        return null
    }

    /** Removes a profile's PIN with its current [pin] (the PIN prompt's removal, on IO): a failure when the PIN is wrong. */
    suspend fun runOnIoWithIntAndText(profileId: Int, pin: String): Result<Unit> = kotlinx.coroutines.withContext(Dispatchers.IO) {
        runCatching { check(updatePin(profileId, pin, null) == null) { "Wrong PIN" } }
    }

    private suspend fun savePin(profileId: Int, pin: String?) {
        if (pin == null) pinHashes.remove(profileId) else pinHashes[profileId] = hash(pin)
        _lockedProfileIds.value = pinHashes.keys.toSet()
        store?.edit {
            val key = stringPreferencesKey(ListPreferences.PIN_PREFIX + profileId)
            if (pin == null) it.remove(key) else it[key] = hash(pin)
        }
    }

    private suspend fun saveProfiles(list: List<UserProfile>) {
        _profiles.value = list
        // Stored through the first commit's app.home.SuspendTask2 kind 5: the sanitized list, and the active id back to 1 when its profile went.
        profileStore?.let { p -> p.dataStore.edit { app.home.SuspendTask2(5, p, ArrayList(list))(it) } }
    }

    private fun hash(pin: String): String =
        MessageDigest.getInstance("SHA-256").digest(pin.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        /** At most six profiles can exist (the profile list offers "add" below six). */
        const val MAX_PROFILES = 6
        private val PIN_PATTERN = Regex("\\d{4}")
    }
}
