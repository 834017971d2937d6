package app.player

/** The player under the name that its overlay's host lambda (app.library.ui.LibraryTabContentLambda kind 2) gives it. */
typealias PlayerViewModel2 = PlayerHost

/** The playing session: the player's view model. */
val PlayerHost.session: PlayerViewModel get() = viewModel

/** The episode playing, by its video id (null for a film). */
fun currentTrack(session: PlayerViewModel): String? = session.state.value.currentVideoId

/** The series' next episode, when there is one. */
fun nextTrack(session: PlayerViewModel): NextEpisodeInfo? = session.state.value.nextEpisode

/**
 * The overlay's buttons: 0 plays, 1 closes the overlay, the others hand the player its playback event (no file tells
 * them apart further).
 */
class PlayerClickAction(private val host: PlayerHost, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> host.play()
            1 -> host.closeOverlay()
            else -> host.dispatch(PlaybackEvent)
        }
    }
}
