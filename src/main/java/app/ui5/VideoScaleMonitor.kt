/*
 * Polls the playing video's TextureView every 400 ms and feeds each sample to a VideoSizeTracker.
 * The first non-null scale factor it returns goes into scaleState. Polling ends when a factor
 * arrives or playback nears its end.
 */
package app.ui5

import android.view.TextureView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.media.PlaybackPositionCheck
import app.state.VideoSizeTracker
import kotlinx.coroutines.delay

private class VideoScaleMonitor(
    private val enabled: Boolean,
    private val player: ExoPlayer?,
    private val playerViewRef: MutableState<PlayerView?>,
    private val scaleState: MutableFloatState,
    private val visibilityState: MutableState<Boolean>,
) {
    suspend fun monitor() {
        // Resets the scale to 1 before any early exit, so a disabled, hidden or player-less call
        // leaves the video unscaled.
        scaleState.floatValue = 1f
        if (!enabled || !visibilityState.value) return
        val activePlayer = player ?: return
        val tracker = VideoSizeTracker(4, 0.toByte())
        val delegate = io.sentry.internal.debugmeta.c_2(17)
        try {
            delay(400L)
            while (!PlaybackPositionCheck.isNearEnd(activePlayer.currentPosition, activePlayer.duration)) {
                // Paused or surface-less polls are skipped, but the loop keeps waiting.
                if (activePlayer.isPlaying) {
                    val texture = playerViewRef.value?.videoSurfaceView as? TextureView
                    if (texture != null) {
                        val sample = delegate.J(texture)
                        if (sample != null) {
                            val factor = tracker.track(sample)
                            if (factor != null) {
                                scaleState.floatValue = factor
                                break
                            }
                        }
                    }
                }
                delay(400L)
            }
        } finally {
            delegate.G()
        }
    }
}
