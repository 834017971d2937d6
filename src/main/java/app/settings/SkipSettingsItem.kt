package app.settings

/** The skip settings' entry that the player route's settings section shows (app.player.PlayerRouteContent kind 2). */
class SkipSettingsItem(val title: String = "")
