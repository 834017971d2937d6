package app.player

import androidx.media3.ui.PlayerView

/**
 * What the player's events post to its view (PlayerEventListener2): kind 2, the first frame is
 * shown; kind 3, the video's size is known. The surface counts as rendered once both hold.
 */
class PlayerViewUpdate(
    private val playerView: PlayerView,
    private val firstFrameState: h1.k1_2<*>,
    private val videoSizeState: h1.k1_2<*>,
    private val renderState: h1.k1_2<*>,
    private val kind: Int,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        if (kind == 2) (firstFrameState as h1.k1_2<Any?>).value = true else (videoSizeState as h1.k1_2<Any?>).value = true
        (renderState as h1.k1_2<Any?>).value = firstFrameState.value == true && videoSizeState.value == true
    }
}
