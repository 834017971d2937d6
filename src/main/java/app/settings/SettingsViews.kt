package app.settings

import androidx.tv.material3.Button

/** A settings section as its view shows it (HomeScreenLambda 23); nothing reads a member. */
class SettingsSection

object SettingsViews {
    /** A confirmation: its button confirms, back dismisses. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun confirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit, composer: h1.o_2?, changed: Int) {
        androidx.activity.compose.BackHandler(onBack = onDismiss)
        Button(onConfirm) {}
    }

    /** A settings section in [modifier]'s place; nothing of it is read. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun section(section: SettingsSection, modifier: x1.q_2, composer: h1.o_2?, changed: Int) {
    }
}
