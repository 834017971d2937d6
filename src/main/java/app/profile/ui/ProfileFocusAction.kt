package app.profile.ui

import app.state.MutableState
import com.sysalin.tv.domain.model.UserProfile

/** A profile tile's click in ProfileListItem: marks [profile] as the focused (selected) one. */
class ProfileFocusAction(
    private val profile: UserProfile,
    private val focusedProfileId: MutableState<Int?>,
    kind: Int,
) : () -> Unit {
    override fun invoke() {
        focusedProfileId.value = profile.id
    }
}
