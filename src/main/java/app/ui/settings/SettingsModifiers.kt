package app.ui.settings

/** Modifiers of the settings dialogs. */
object SettingsModifiers {
    /** [modifier] bound to [focusRequester], so the dialog can move focus to it. */
    @JvmStatic
    fun withFocusRequester(modifier: app.ui.modifier.Modifier, focusRequester: c2.a0_2) = c2.d_2.d(modifier, focusRequester)
}
