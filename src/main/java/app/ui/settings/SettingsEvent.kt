package app.ui.settings

/** A settings change, handed to the screen's state holder, which writes it to its store. */
abstract class SettingsEvent
