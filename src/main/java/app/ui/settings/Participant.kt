package app.ui.settings

/** A debug settings action (stats HUD, RGB565, member tier, generated library items), handed to DebugState.dispatch. */
abstract class Participant : SettingsEvent()
