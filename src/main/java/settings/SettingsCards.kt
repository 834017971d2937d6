package settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Text
import com.sysalin.tv.data.local.StoredSettings

/** The controller of the profiles settings group: the profile screen's view model, which fetches the PIN states. */
typealias SettingsController = app.profile.ui.CacheController

/** A group of the settings, shown as a card under its [title]. */
class SettingsGroup(val title: String)

/** The settings' group cards (ProfileSettingsContent variant 1 composes one). */
object SettingsCards {
    /** A group's card: its title; a click hands the group to [onChange]. */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun section(
        settings: StoredSettings,
        group: SettingsGroup,
        active: Boolean,
        onChange: Function1<*, *>,
        onPinProfile: Function1<*, *>,
        onToggle: Function0<*>,
        onLoad: Function0<*>,
        focusRequester: c2.a0_2,
        composer: Any?,
        changed: Int,
    ) {
        Box(Modifier.focusRequester(focusRequester).clickable { (onChange as (Any?) -> Any?)(group) }) { Text(text = group.title) }
    }
}
