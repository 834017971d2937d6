package app.common

import android.content.Context
import androidx.compose.runtime.MutableState
import app.player.PlayerHost
import app.player.PlayerUiState
import app.player.openSourcesPanel

/** The player controls' source pick (AnimatedPlayerOverlay): opens the sources panel, the addons' streams for the video. */
@Suppress("UNUSED_PARAMETER")
class StreamSourceAction(
    private val host: PlayerHost, context: Context, contextState: MutableState<Context>, compact: Boolean,
    sourceState: MutableState<Boolean>, uiState: MutableState<PlayerUiState>, streamState: MutableState<String?>,
) : () -> Unit {
    override fun invoke() = host.viewModel.openSourcesPanel()
}

/** A callback handed on (AnimatedPlayerOverlay: kind 7, the controls' back). */
class CallbackWrapper(private val callback: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() = callback()
}
