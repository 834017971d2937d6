package app.profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import x1.Slots

/** The profile dialogs' parts (app.home.UiLambda kinds 7 and 8): the delete confirmation's button and a copy-settings source option. */
object ProfileDialogs {
    val confirmContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.profile_delete_btn)) }

    /** An option: its label, marked when selected. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun optionButton(changed: Int, defaults: Int, composer: Composer?, label: String, onClick: Function0<Unit>, modifier: app.ui.modifier.Modifier?,
                     selected: Boolean, enabled: Boolean) =
        Slots.clickable(composer, modifier, onClick, true) { Text(if (selected) "✓ $label" else label) }
}
