package androidx.media3.common.util

import androidx.media3.ui.PlayerView

/**
 * The app's own runnable under a shortened name in Media3's package: what a change of the player's
 * tracks posts to its view (PlayerEventListener2, kind 6): the tracks are known.
 */
class f_2(
    private val playerView: PlayerView,
    private val trackState: h1.k1_2<*>,
    private val sizeState: h1.k1_2<*>,
    private val kind: Int,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        (trackState as h1.k1_2<Any?>).value = true
    }
}
