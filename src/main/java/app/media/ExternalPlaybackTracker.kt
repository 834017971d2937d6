package app.media

import android.content.Context

/**
 * Tracks a title played in an external player app: when it started and whether it still runs.
 * Stream selection resets it before a new start; the player's callers (PlayerHost, AutoNext) add
 * their members as they come into the build.
 */
class ExternalPlaybackTracker(val context: Context) {
    var startedAt = 0L
    var active = false
}
