/*
 * Carries a single UserProfile as a ProfileSource; equality compares that profile.
 */
package app.profile.ui

import com.sysalin.tv.domain.model.UserProfile

internal data class VerifyCurrentForDelete(
    override val profile: UserProfile,
) : ProfileSource
