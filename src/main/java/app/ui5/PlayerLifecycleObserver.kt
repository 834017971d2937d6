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
 * played and [autoPlayState] still holds true. Kind 1 is the PIN gate's (app.ui.ClosureDispatcher's
 * lifecycle branch): on resume, when the gate resets itself ([pausedState]), the PIN counts as
 * unchecked again ([autoPlayState]), its error goes ([wasPlayingState]) and [player] (the PIN
 * field's focus) runs.
 */
@Suppress("UNCHECKED_CAST")
class PlayerLifecycleObserver(
    val player: Any?,
    autoPlayState: MutableState<*>?,
    wasPlayingState: MutableState<*>?,
    pausedState: MutableState<*>?,
    val kind: Int,
) : LifecycleEventObserver {
    val autoPlayState = autoPlayState as MutableState<Any?>
    val wasPlayingState = wasPlayingState as MutableState<Any?>
    val pausedState = pausedState as MutableState<Any?>

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (kind == 1) {
            if (event == Lifecycle.Event.ON_RESUME && pausedState.value == true) {
                autoPlayState.value = false
                wasPlayingState.value = null
                (player as (() -> Any?)?)?.invoke()
            }
            return
        }
        val player = player as ExoPlayer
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
