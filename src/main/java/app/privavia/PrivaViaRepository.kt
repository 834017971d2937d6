package app.privavia

import com.sysalin.tv.domain.model.UserProfile

/** The PrivaVia repository that the DI graph binds (provider 15) and hands to ServiceModule. */
class PrivaViaRepository {
    /** The profile whose PrivaVia data this repository holds; the app starts on the primary one. */
    var profile: UserProfile = UserProfile(UserProfile.PRIMARY_PROFILE_ID, "Profile 1")

    fun currentProfile(): UserProfile = profile
}
