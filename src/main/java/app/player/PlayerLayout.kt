package app.player

import androidx.compose.runtime.Composer
import androidx.tv.material3.Text
import x1.Slots

/** The player's buttons in the form a restart lambda recomposes them (ComposeLambda). */
object PlayerLayout {
    /** A text button of the player's panels: its label; a click runs [onClick] while [enabled]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun PlayerTextButton(changed: Int, defaults: Int, composer: Composer?, label: String, onClick: Function0<*>, modifier: x1.q_2?, enabled: Boolean, primary: Boolean) {
        Slots.clickable(composer, modifier, onClick, enabled) { Text(text = label) }
    }

    /** An action button of the player's controls: the text button's form. */
    @JvmStatic
    fun PlayerActionButton(changed: Int, defaults: Int, composer: Composer?, label: String, onClick: Function0<*>, modifier: x1.q_2?, enabled: Boolean, primary: Boolean) =
        PlayerTextButton(changed, defaults, composer, label, onClick, modifier, enabled, primary)
}
