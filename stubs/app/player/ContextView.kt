// Stand-in: the libass subtitle view (a native renderer, not rebuilt); it draws nothing.
package app.player

import androidx.compose.runtime.Composer
import com.sysalin.tv.data.local.LocalSettingsStore

/**
 * The libass subtitle overlay over the video (InfoLambda variant 1). libass is a renderer, not rebuilt here: this
 * stands in for its view, which draws ASS/SSA lines in [settings]' style while [enabled]; the built player's cues
 * (PlayerSurface) show every other subtitle.
 */
object ContextView {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun SubtitleRenderer(settings: LocalSettingsStore, onEvent: Function1<*, *>, modifier: Any?, enabled: Boolean, composer: Composer?, changed: Int) {
    }
}
