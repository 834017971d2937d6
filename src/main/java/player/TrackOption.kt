package player

/** One audio or subtitle track of the playing stream under the name that its row (ComposeContentHost kind 3) gives it. */
typealias TrackOption = app.player.IntHolder
