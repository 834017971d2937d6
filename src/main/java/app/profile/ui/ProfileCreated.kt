/*
 * Carries a new profile and a nullable settings-copy Result; toString prints both under the
 * Created label.
 */
package app.profile.ui

import com.sysalin.tv.domain.model.UserProfile

data class ProfileCreated(
    val profile: UserProfile,
    val settingsCopyResult: Result<Unit>?
) : ProfileCreateResult {
    override fun toString(): String =
        "Created(profile=" + profile + ", settingsCopyResult=" + settingsCopyResult + ")"
}
