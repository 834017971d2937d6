/*
 * Holds one UserProfile as a ProfileSource, compared by value as a data class.
 */
package app.profile.ui

import com.sysalin.tv.domain.model.UserProfile

internal data class VerifyCurrentForChange(
    override val profile: UserProfile,
) : ProfileSource
