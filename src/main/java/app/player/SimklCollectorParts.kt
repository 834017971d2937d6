package app.player

import androidx.media3.ui.PlayerView

/** A lazy list's key of an item (SimklCollector variant 1, kind 7): a reorderable row item's key. */
class ItemKeyLambdas(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(index: Any?, item: Any?): Any? = (item as app.home.ReorderableItem).key
}

/**
 * Posted when the player surface's listener is added (SimklCollector variant 0, kind 0): a player that already shows
 * video when the view takes it sends no first frame or size again, so its frame and size count as there.
 */
class ViewPostAction(
    private val playerView: PlayerView,
    private val firstFrameState: h1.k1_2<*>,
    private val videoSizeState: h1.k1_2<*>,
    private val renderState: h1.k1_2<*>,
    private val kind: Int,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val size = playerView.player?.videoSize
        if (size != null && size.width > 0 && size.height > 0) {
            (firstFrameState as h1.k1_2<Any?>).value = true
            (videoSizeState as h1.k1_2<Any?>).value = true
        }
        (renderState as h1.k1_2<Any?>).value = firstFrameState.value == true && videoSizeState.value == true
    }
}
