package app.profile

import com.sysalin.tv.domain.model.UserProfile

/** A protected profile waiting for its PIN before home switches to it. */
data class ProfileVerification(val profile: UserProfile)
