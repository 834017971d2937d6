package app.media

/**
 * The watch on a Zidoo box's own player, which reports the external playback itself (EventObservers kind 3 leaves the
 * tracker running while it runs). Nothing in this build starts it, so it never runs.
 */
object ZidooMonitor {
    fun isRunning(): Boolean = false
}
