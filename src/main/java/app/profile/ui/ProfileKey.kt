package app.profile.ui

import com.sysalin.tv.domain.model.UserProfile

/** The profile that the PIN prompt unlocks by its local PIN (SimklCollector variant 2's first branch). */
data class ProfileKey(override val profile: UserProfile) : ProfileSource {
    /** The name that a failed unlock names (SyncCoroutine's updateLibrary). */
    val displayName: String get() = profile.name
}
