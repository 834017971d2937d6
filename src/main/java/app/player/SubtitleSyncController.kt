package app.player

import kotlinx.coroutines.Job

/** The player's subtitle auto-sync: aligns the shown subtitle's lines to a reference track's. */
class SubtitleSyncController(val runtime: PlayerViewModel) {
    var job: Job? = null

    fun release() {
        job?.cancel()
        job = null
    }
}
