package app.media

import com.sysalin.tv.data.local.PlayerSettings
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The playback state that [PlayingStateListener] and [StateCollector] keep up to date: whether
 * the player plays, the playback setting, the enabled switch and the player settings.
 */
class PlaybackError {
    @JvmField
    val playingState = MutableStateFlow(false)

    @JvmField
    var currentSetting: Any? = null

    @JvmField
    var enabled: Boolean = false

    @JvmField
    var playerSettings: PlayerSettings? = null
}
