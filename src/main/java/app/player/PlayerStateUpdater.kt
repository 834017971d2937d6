/*
 * Runs one of three suspending actions chosen by kind: store the collected Boolean as
 * settingEnabled, hand the stored flag to a callback, or set a player's scaling mode.
 */
package app.player

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.update

class PlayerStateUpdater(
    val target: Any?,
    val flag: Boolean,
    val kind: Int
) : suspend (Any?) -> Unit {

    /**
     * Builds kind 0, where the flag argument goes unused.
     */
    constructor(viewModel: PlayerViewModel) : this(viewModel, false, 0)

    override suspend fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 takes its flag from the collected value instead of the constructor
                val enabled = arg as Boolean
                (target as PlayerViewModel)._uiState.update { it.copy(settingEnabled = enabled) }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Boolean) -> Any?).invoke(flag)
            }
            else -> (target as ExoPlayer?)?.setVideoScalingMode(if (flag) 2 else 1)
        }
    }
}
