package handlers

import androidx.media3.ui.SubtitleView
import app.player.SwitchFunction1

/** Clears a subtitle view (kind 5: app.player.SubtitleUtilsKt.clearSubtitles) through the first commit's SwitchFunction1 9: no sidecar session tag, no cues. */
class ViewClearer(private val kind: Int) : (SubtitleView) -> Any? {
    override fun invoke(view: SubtitleView): Any? = SwitchFunction1(9).invoke(view)
}
