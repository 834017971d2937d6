package app.ui5

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

/**
 * Keeps a screen's player to the screen's lifecycle (kind 0, home's player effect, beside
 * [PlayerStateListener]): on pause it remembers in [wasPlayingState] whether the player played and
 * pauses it, marking [pausedState]; on resume it clears the mark and plays again when it had
 * played and [autoPlayState] still holds true.
 */
class PlayerLifecycleObserver(
    val player: ExoPlayer,
    val autoPlayState: MutableState<Any?>,
    val wasPlayingState: MutableState<Any?>,
    val pausedState: MutableState<Any?>,
    val kind: Int,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                wasPlayingState.value = player.isPlaying
                pausedState.value = true
                player.pause()
            }
            Lifecycle.Event.ON_RESUME -> {
                pausedState.value = false
                if (wasPlayingState.value == true && autoPlayState.value == true) player.play()
            }
            else -> Unit
        }
    }
}
