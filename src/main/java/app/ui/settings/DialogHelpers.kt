package app.ui.settings

/** A toggle of the metadata settings (details, networks, productions ...), handed to DefaultSettingsState.onEvent. */
abstract class DialogHelpers
