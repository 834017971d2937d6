package handlers

import androidx.media3.ui.SubtitleView
import com.manitux.nuviotv.R

/** Clears a subtitle view (kind 5: app.player.SubtitleUtilsKt.clearSubtitles): no sidecar session tag, no cues. */
class ViewClearer(private val kind: Int) : (SubtitleView) -> Any? {
    override fun invoke(view: SubtitleView): Any? {
        view.setTag(R.id.player_view_sidecar_generation_tag, null)
        view.setCues(emptyList())
        return Unit
    }
}
