package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.tv.material3.Text
import x1.Slots

/** The profile dialogs' parts (app.home.UiLambda kinds 7 and 8): the delete confirmation's button label (the first commit's SettingsLambda 3) and a copy-settings source option. */
object ProfileDialogs {
    @JvmField val confirmContent = SettingsLambda(3)

    /** An option: its label, marked when selected. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun optionButton(changed: Int, defaults: Int, composer: Composer?, label: String, onClick: Function0<Unit>, modifier: app.ui.modifier.Modifier?,
                     selected: Boolean, enabled: Boolean) =
        Slots.clickable(composer, modifier, onClick, true) { Text(if (selected) "✓ $label" else label) }
}
