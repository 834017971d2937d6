package app.profile.ui

import androidx.tv.material3.ListItem
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.UserProfile

/** A profile list's cards (app.ui.ContentLambda kind 4): a profile's name, and a card with its label. */
object ProfileCards {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun profileName(profile: UserProfile, composer: h1.o_2?): String = profile.name

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun profileCard(changed: Int, defaults: Int, composer: h1.o_2?, label: String, onClick: Function0<*>, modifier: app.ui.modifier.Modifier,
                    selected: Boolean, compact: Boolean) = ListItem(selected, { onClick() }, { Text(label) }, modifier)
}
