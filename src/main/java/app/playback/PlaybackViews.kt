package app.playback

import androidx.tv.material3.Button

/** A track list's selection (HomeScreenLambda 19); nothing reads a member. */
class TrackSelection

object PlaybackViews {
    /** The track list: choosing hands the selection to [onSelect]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun trackList(onSelect: (Any?) -> Unit, selection: TrackSelection, composer: h1.o_2?, changed: Int) {
        Button({ onSelect(selection) }) {}
    }

    /** The playback info panel: back dismisses it. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun infoPanel(info: app.stream.PlaybackInfo, onDismiss: () -> Unit, composer: h1.o_2?, changed: Int) {
        androidx.activity.compose.BackHandler(onBack = onDismiss)
    }
}
