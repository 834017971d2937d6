/*
 * Data class exposing one UserProfile through ProfileSource, equal when profiles match.
 */
package app.profile.ui

import com.sysalin.tv.domain.model.UserProfile

internal data class VerifyCurrentForRemove(
    override val profile: UserProfile,
) : ProfileSource
