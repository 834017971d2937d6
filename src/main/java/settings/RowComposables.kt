package settings

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import x1.Slots

/** The settings rows that SettingsRowLambda restarts, given by resource ids. */
object RowComposables {
    /** A row given by its title's and icon's resource ids (kind 0): its title (no icon is drawn); a click runs onClick while it is enabled. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun renderIntRow(titleRes: Int, iconRes: Int, enabled: Boolean, onClick: Function0<*>, modifier: app.ui.modifier.Modifier?, composer: app.state.Composer?, changed: Int) =
        Slots.clickable(composer, modifier, onClick, enabled) { Text(text = stringResource(titleRes)) }
}
