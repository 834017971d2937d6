package app.player

/** The track source that StateBranchCoroutine kind 0 reads the track snapshot from: the mpv view (the device's player). */
typealias ImportMode = MpvPlayerView

/** Keeps the refreshed snapshot as the player's audio and subtitle tracks last reported. */
fun ReadyChecker.applyTrackSnapshot(viewModel: PlayerViewModel, snapshot: TrackSnapshot) {
    viewModel.audioSnapshot = snapshot
    viewModel.subtitleSnapshot = snapshot
}

/** Hands a refreshed track snapshot on to what the screen shows. */
object TrackSnapshotUpdater {
    fun publish(viewModel: PlayerViewModel) = TrackHelper.refreshTrackSelection(viewModel)
}
