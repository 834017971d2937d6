/*
 * Pushes UI flags onto a Media3 player and its view: mute and zoom set volume and scaling mode,
 * the playing flag drives playWhenReady, and the screen stays on while playing or in
 * picture-in-picture.
 */
package app.ui5

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

internal object PlayerStateUpdater {

    fun updateVolume(player: ExoPlayer?, muted: Boolean, zoomed: Boolean) {
        if (player == null) return
        player.volume = if (muted) 0f else 1f
        // Zoom crops the video to fill the surface, while the other mode fits the whole frame.
        player.videoScalingMode = if (zoomed) {
            C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        } else {
            C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        }
    }

    fun updatePlayWhenReady(player: Player?, playing: Boolean, inPip: Boolean) {
        if (player == null) return
        if (player.playWhenReady != playing) {
            // Follows the requested playing state, in picture-in-picture as well as full screen.
            player.playWhenReady = playing
        }
    }

    fun updateKeepScreenOn(view: PlayerView, playing: Boolean, inPip: Boolean) {
        val shouldKeepOn = playing || inPip
        // Writes only on change.
        if (view.keepScreenOn != shouldKeepOn) {
            view.keepScreenOn = shouldKeepOn
        }
    }
}
