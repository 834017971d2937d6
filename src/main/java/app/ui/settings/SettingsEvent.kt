package app.ui.settings

/** A settings change, handed to the screen's state holder, which writes it to its store. */
abstract class SettingsEvent

/** A settings change under the name that the custom-poster switch uses. */
typealias SettingsIntent = SettingsEvent
