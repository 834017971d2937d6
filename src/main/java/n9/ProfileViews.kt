package n9

import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Text
import app.profile.avatar.ProfileAvatar
import com.sysalin.tv.domain.model.UserProfile

/** A profile card's avatar and name (app.home.UiLambda kind 24): the avatar is the app's ProfileAvatar; the name shows as given. */
object ProfileViews {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun avatar(name: String?, avatarUrl: String?, badge: Any?, size: Float, colorHex: String?, locked: Boolean, composer: h1.o_2?, changed: Int, defaults: Int) =
        ProfileAvatar(name.orEmpty(), colorHex ?: UserProfile.DEFAULT_AVATAR_COLOR_HEX, Dp(size), avatarUrl)

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun nameLabel(name: String?, color: Long, modifier: app.ui.modifier.Modifier?, style: i3.r0_2?, fontSize: Long, overflow: Any?, composer: h1.o_2?,
                  changed: Int, defaults: Int) = Text(name.orEmpty())
}
