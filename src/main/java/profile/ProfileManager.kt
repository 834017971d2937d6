package profile

import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The profiles of this device and which one is active. Every per-profile store follows
 * activeProfileId; the app starts on the primary profile.
 */
class ProfileManager {
    private val _profiles = MutableStateFlow(listOf(UserProfile(UserProfile.PRIMARY_PROFILE_ID, "Profile 1")))
    val profiles: StateFlow<List<UserProfile>> = _profiles.asStateFlow()

    private val _activeProfileId = MutableStateFlow(UserProfile.PRIMARY_PROFILE_ID)
    val activeProfileId: StateFlow<Int> = _activeProfileId.asStateFlow()

    fun setActiveProfile(profileId: Int) {
        _activeProfileId.value = profileId
    }

    /** A profile that uses the primary profile's addons syncs them under the primary profile. */
    fun getProfileIdForSync(): Int {
        val active = _profiles.value.firstOrNull { it.id == _activeProfileId.value }
        return if (active?.usesPrimaryAddons == true) UserProfile.PRIMARY_PROFILE_ID else _activeProfileId.value
    }
}
