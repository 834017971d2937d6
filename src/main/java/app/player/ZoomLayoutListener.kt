package app.player

import android.view.View
import androidx.media3.ui.PlayerView

/**
 * Keeps the chosen zoom on the video as the player's views are laid out (app.ui.ScreenLambda kind 8): [mode] holds
 * the zoom mode, [videoAspect] the video's aspect ratio (null until known) and [applied] the scale last applied.
 */
class ZoomLayoutListener(
    val playerView: PlayerView,
    val mode: h1.k1_2<Any?>?,
    val videoAspect: h1.k1_2<Any?>?,
    val applied: h1.k1_2<Any?>?,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val videoView = ZoomModeUtils.findVideoView(playerView) ?: return
        val width = playerView.width
        val height = playerView.height
        if (width <= 0 || height <= 0) return
        val scale = ZoomModeUtils.zoomScaleFor(
            mode?.value as OriginalMode? ?: OriginalMode.ORIGINAL, width.toFloat() / height, videoAspect?.value as Float?
        )
        videoView.scaleX = scale.scaleX
        videoView.scaleY = scale.scaleY
        applied?.value = scale
    }
}

/** The player settings panel's tabs (app.ui.ScreenLambda kind 9 opens the language tab). */
enum class PlayerSettingsTab { LANGUAGE }

/** Kind 2: a genre row's load, started when the genre at [index] takes focus; it waits out the focus moving on. */
class CatalogLoadTask(val genres: List<*>, val index: Int, val continuation: Any?, val kind: Int) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        kotlinx.coroutines.delay(300)
    }
}
