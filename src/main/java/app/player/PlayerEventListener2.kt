/*
 * Listens to the player and posts view updates to the PlayerView's message queue whenever the
 * first frame renders, the tracks change or the video size changes. On a size change, it first
 * stores the display aspect ratio on the view model, so the posted update runs after the ratio is
 * set.
 */
package app.player

import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.util.f_2
import androidx.media3.ui.PlayerView

class PlayerEventListener2(
    private val playerHolder: PlayerViewModel,
    private val playerView: PlayerView,
    private val firstFrameState: h1.k1_2<*>,
    private val videoSizeState: h1.k1_2<*>,
    private val renderState: h1.k1_2<*>,
    private val trackState: h1.k1_2<*>,
    private val sizeState: h1.k1_2<*>,
) : Player.Listener {
    override fun onRenderedFirstFrame() {
        playerView.post(PlayerViewUpdate(playerView, firstFrameState, videoSizeState, renderState, 2))
    }

    override fun onTracksChanged(tracks: Tracks) {
        playerView.post(f_2(playerView, trackState, sizeState, 6))
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // This is width times pixel ratio over height, so 1440x1080 with ratio 4/3 gives
        // 1920/1080, about 1.78. A zero width or height yields 0f instead of dividing by zero.
        playerHolder
            .videoAspectRatio = if (videoSize.width > 0 && videoSize.height > 0) {
            (videoSize.width * videoSize.pixelWidthHeightRatio) / videoSize.height
        } else {
            0f
        }
        playerView.post(PlayerViewUpdate(playerView, firstFrameState, videoSizeState, renderState, 3))
    }
}
