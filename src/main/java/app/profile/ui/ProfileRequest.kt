package app.profile.ui

import com.sysalin.tv.domain.model.UserProfile

/** The profile that a verify-before-edit request is for (ProfileResetAction's other type). */
data class ProfileRequest(override val profile: UserProfile) : ProfileSource {
    /** The name that a failed unlock names (SyncCoroutine's updateLibrary). */
    val displayName: String get() = profile.name
}
