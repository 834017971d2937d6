package app.settings

import androidx.compose.runtime.Composer
import androidx.tv.material3.Text
import x1.Slots

/** The settings rows, in the form a restart lambda recomposes them (app.player.PlayerRouteContent). */
object SettingsRowComposables {
    /** A row: its [title] over its [value]; a click runs [onClick]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun SettingsValueRow(title: String, value: String?, focusRequester: app.focus.FocusRequester?, onClick: Function0<*>, modifier: app.ui.modifier.Modifier?,
                         composer: Composer?, changed: Int) {
        Slots.clickable(composer, modifier, onClick, true) { Text(text = title); if (value != null) Text(text = value) }
    }
}
