package app.ui.settings

/** A debug settings event (account tab, buffer logs, Sentry ...), handed to DebugState.dispatch. */
abstract class SettingsComposables : SettingsEvent()
