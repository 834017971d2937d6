package app.ui.settings

/** The state that the playback settings sections (app.ui.SectionListContent kind 1) hand to their rows: the player's settings. */
typealias SettingsState = com.sysalin.tv.data.local.PlayerSettings
