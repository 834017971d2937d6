package app.ui.settings

import androidx.compose.runtime.Composer
import androidx.tv.material3.Text

/** A debug settings event (account tab, buffer logs, Sentry ...), handed to DebugState.dispatch. */
abstract class SettingsComposables : SettingsEvent() {
    companion object {
        /** A settings row's title. */
        @JvmStatic
        fun renderTitle(title: String, modifier: app.ui.modifier.Modifier?, composer: Composer?, changed: Int) {
            Text(text = title, modifier = modifier ?: androidx.compose.ui.Modifier)
        }

        /** A settings row's subtitle. */
        @JvmStatic
        fun renderSubtitle(subtitle: String, modifier: app.ui.modifier.Modifier?, composer: Composer?, changed: Int) {
            Text(text = subtitle, modifier = modifier ?: androidx.compose.ui.Modifier)
        }
    }
}
