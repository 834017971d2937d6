package app.ui.settings

/** A layout settings change (show on hero ...), handed to its view model's onEvent. */
abstract class ComposableActions : SettingsEvent()
