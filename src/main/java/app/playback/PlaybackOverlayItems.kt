package app.playback

/** What the player's overlay (app.player.overlay.PlayerHost) names as playing: its title and the line below it. */
data class PlaybackItem(val title: String, val subtitle: String? = null)

/** How far the overlay's title has played, in ms of its duration. */
data class PlaybackProgress(val positionMs: Long, val durationMs: Long)
