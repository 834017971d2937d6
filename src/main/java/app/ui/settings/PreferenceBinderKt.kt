package app.ui.settings

/** An appearance settings change (AMOLED surfaces ...), handed to its view model's onEvent. */
abstract class PreferenceBinderKt : SettingsEvent()
