package androidx.media3.common.audio

import app.player.PlayerViewModel
import app.player.SubtitleUtilsKt

/** A block for the subtitle view, posted to the main thread (kind 10: app.player.SubtitleUtilsKt.postToView). */
class b_2(private val viewModel: Any?, private val block: Any?, private val kind: Int) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        SubtitleUtilsKt.postToView(viewModel as PlayerViewModel, block as (androidx.media3.ui.SubtitleView) -> Any?)
    }
}
