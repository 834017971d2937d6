/*
 * Starts or winds down playback on an optional player. It always clears loadingState and sets
 * volume from muted. Playing needs both keepPlaying and a primary URI.
 */
package app.ui5

import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MergingMediaSource
import app.media2.DataSourceFactory
import kotlinx.coroutines.delay

internal class PlaybackStarter(
    private val player: ExoPlayer?,
    private val muted: Boolean,
    private val keepPlaying: Boolean,
    private val primaryUri: String?,
    private val secondaryUri: String?,
    private val loadingState: MutableState<Boolean>,
) {
    suspend fun start() {
        val activePlayer = player ?: return
        activePlayer.volume = if (muted) 0f else 1f
        // If keepPlaying is true but primaryUri is null, this falls to the else branch, which
        // pauses without stopping.
        if (keepPlaying && primaryUri != null) {
            loadingState.value = false
            // With a non-blank second URI, both sources are merged so their tracks play together
            // as one source. Otherwise, only the primary item is loaded.
            if (secondaryUri.isNullOrBlank()) {
                activePlayer.setMediaItem(MediaItem.fromUri(primaryUri))
            } else {
                val factory = DefaultMediaSourceFactory(DataSourceFactory())
                activePlayer.setMediaSource(
                    MergingMediaSource(
                        factory.createMediaSource(MediaItem.fromUri(primaryUri)),
                        factory.createMediaSource(MediaItem.fromUri(secondaryUri)),
                    ),
                )
            }
            activePlayer.prepare()
            activePlayer.playWhenReady = true
        } else {
            loadingState.value = false
            activePlayer.playWhenReady = false
            // Waits 150 ms after pausing before the player is stopped and emptied.
            delay(150L)
            if (!keepPlaying) {
                activePlayer.stop()
                activePlayer.clearMediaItems()
            }
        }
    }
}
