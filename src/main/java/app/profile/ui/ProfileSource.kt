/*
 * Lets a component expose the current user profile it works with.
 */
package app.profile.ui

import com.sysalin.tv.domain.model.UserProfile

interface ProfileSource {
    val profile: UserProfile
}
