package app.ui.settings

/** A settings change (metadata toggles, font ...), handed to its view model's onEvent. */
abstract class DialogHelpers
