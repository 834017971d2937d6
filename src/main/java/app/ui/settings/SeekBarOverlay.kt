package app.ui.settings

import androidx.compose.runtime.Composer
import androidx.tv.material3.Text
import x1.Slots

/** The settings screens' overlay controls, each in the form a restart lambda recomposes it. */
object SeekBarOverlay {
    /** A settings button: its label; a click runs [onClick] while [enabled]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun SettingsButton(changed: Int, defaults: Int, composer: Composer?, label: String, onClick: Function0<*>, modifier: x1.q_2?, enabled: Boolean, primary: Boolean) {
        Slots.clickable(composer, modifier, onClick, enabled) { Text(text = label) }
    }
}
