package app.player

/** The player controls' actions (AnimatedPlayerOverlay) under the name it gives the first commit's PlayerEventDispatcher. */
typealias PlayerCallbackAction = PlayerEventDispatcher

/** The controls' overlay callbacks (AnimatedPlayerOverlay): 28 plays a media server's stream again (the retry). */
class OverlayCallback(private val host: PlayerHost, private val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        28 -> host.viewModel.startPlayback(host.viewModel.currentStreamUrl, host.viewModel.currentStreamHeaders, true)
        else -> error("OverlayCallback kind $kind: no control of this screen calls it")
    }
}

/** A value handed back by the controls (AnimatedPlayerOverlay, kind 19); no control of this screen hands one. */
class PlayerValueCallback(private val host: PlayerHost, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?): Unit = error("PlayerValueCallback kind $kind: no control of this screen calls it")
}

/** The controls' scroll callbacks over a state (AnimatedPlayerOverlay, kinds 3 and 4); no control of this screen scrolls. */
class PlayerScrollAction(private val host: PlayerHost, private val state: Any?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?): Unit = error("PlayerScrollAction kind $kind: no control of this screen calls it")
}

/** Keeps the value handed to it in [state] (AnimatedPlayerOverlay, kind 3). */
class FloatStateUpdater(private val state: androidx.compose.runtime.MutableFloatState, private val kind: Int) : (Float) -> Unit {
    override fun invoke(value: Float) {
        state.floatValue = value
    }
}

/** A TV channel's content kind (PlayerUiState.contentKind): its controls take the focus first. */
object TvContentKind
