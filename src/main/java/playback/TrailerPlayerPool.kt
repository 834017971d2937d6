package playback

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The one trailer player that the screens share (MainActivity holds it and hands it down as
 * TrailerLocals.LocalTrailerPlayerPool). Detail playback takes the decoder over: PlayerHost sets
 * detailPlaybackActive, releases the player, and gives the flag back with endDetailPlayback.
 */
class TrailerPlayerPool {
    val detailPlaybackActive = AtomicBoolean(false)
    val playerAvailable = MutableStateFlow(false)
    val isPlaying = MutableStateFlow(false)
    var player: ExoPlayer? = null

    fun endDetailPlayback() {
        detailPlaybackActive.set(false)
    }

    /** Drops the player when the activity goes (MainActivityAction's default kind). */
    fun release() {
        playerAvailable.value = false
        isPlaying.value = false
        player?.let { runCatching { it.stop() }; runCatching { it.release() } }
        player = null
    }
}
