package app.ui.settings

/** Turns the layout settings flag on or off (SettingsSyncLambda kind 2). */
data class SetLayoutSettingEnabled(@JvmField val enabled: Boolean) : SettingsComposables()

/** Turns the playback settings flag on or off (SettingsSyncLambda kind 4). */
data class SetPlaybackSettingEnabled(@JvmField val enabled: Boolean) : SettingsComposables()
