package app.ui.settings

import androidx.compose.ui.window.Dialog
import app.state.Composer
import com.sysalin.tv.data.local.PlayerSettings

/** The filters' view model that the settings' filter page is handed (ChangedFlagsDispatcherLarge kind 4); nothing reads it yet. */
class FilterViewModel : androidx.lifecycle.ViewModel()

/** The player settings' composables that ChangedFlagsDispatcherLarge (kind 9) composes again. */
object LocalSourceEditor {
    /** The player's settings in a dialog: its rows hand each changed settings to [onSelect]; Back dismisses it. */
    @JvmStatic
    fun PlayerSettingsDialog(settings: PlayerSettings, onSelect: Function1<Any?, Any?>, onDismiss: Function0<Unit>, composer: h1.o_2?, changed: Int) =
        (composer as Composer).restartGroup(app.party.ChangedFlagsDispatcherLarge(settings, onSelect, onDismiss, changed, 9)) {
            val picked = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<Any?>(null) }
            Dialog(onDismissRequest = onDismiss) { playbackRows(settings, onSelect) { picked.value = it } }
            PreferencePicker(picked, settings, onSelect, null, null)
        }
}
