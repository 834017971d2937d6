package app.ui.settings

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The three on/off flags of a settings screen, each set from its switch (UpdateFlagLambda). */
data class SettingsFlags(val primaryFlag: Boolean = false, val secondaryFlag: Boolean = false, val tertiaryFlag: Boolean = false)

/** Holds the flags' state, which the screen collects. */
class SettingsFlagsViewModel : ViewModel() {
    val state = MutableStateFlow(SettingsFlags())
}
