package app.player

/** How the overlay's setting takes its value (LazyScreenLambda kind 2 goes back to OPTION): the settings' input mode. */
typealias InputMode = app.settings.SettingInputMode
