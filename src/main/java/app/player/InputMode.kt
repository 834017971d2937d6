package app.player

/** Where the subtitle style overlay's focus is (LazyScreenLambda kind 2 goes back to OPTION): the settings' focus area. */
typealias InputMode = app.settings.SettingsFocusArea
