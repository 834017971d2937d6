package app.session

import kotlinx.coroutines.Job

/** Home's playback session: the prewarm lease that keeps the player warm for the focused title, until a launch stops it. */
class SessionHandle {
    var prewarmLease: Job? = null

    fun onStopPrewarmLease() {
        prewarmLease?.cancel()
        prewarmLease = null
    }
}
