/*
 * Lifecycle observer that routes each event by kind: for the home view model, resumes are counted
 * and may refresh catalogs; for a player host, pause releases the media session and pauses
 * playback, and resume restores playback or the session; for any other kind, resume marks a screen
 * visible.
 */
package app.home

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.session.MediaSession
import app.home2.refreshCatalogsInPlace
import app.player.BufferClampingPlayer
import app.player.MediaSessionHelper
import app.player.PlayerHelpers
import app.player.PlayerHost
import app.player.exoPlayer
import app.player.PlaybackLauncher
import app.player.HomeSeriesActions
import app.state.MutableState
import kotlinx.coroutines.flow.update

/**
 * target must match kind: 0 needs a HomeViewModel, 1 a PlayerHost, and anything else a
 * MutableState<Boolean>, or the cast throws ClassCastException on the first event.
 */
class LifecycleHandler(
    private val target: Any,
    private val kind: Int
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val viewModel = target as HomeViewModel
                if (event == Lifecycle.Event.ON_RESUME) {
                    viewModel._uiState.update { state -> state.copy(resumeCount = state.resumeCount + 1) }
                    if (viewModel.pendingEntries.value.isNotEmpty()) {
                        val now = SystemClock.elapsedRealtime()
                        // Refresh at most once per 900,000 ms (15 minutes) of elapsed realtime:
                        // synced at 100,000 and resumed at 950,000 gives 850,000, so no refresh;
                        // the stamp is set before refreshing.
                        if (now - viewModel.scrollSyncTime >= 900_000L) {
                            viewModel.scrollSyncTime = now
                            viewModel.refreshCatalogsInPlace(flags = 3)
                        }
                    }
                }
            }
            1 -> {
                val playbackState = (target as PlayerHost).playbackState
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> {
                        playbackState.isPausedByLifecycle = true
                        try {
                            // The session is dropped on pause and rebuilt on resume; a failing
                            // release is only printed, so the rest of the pause still runs.
                            playbackState.mediaSession?.release()
                            playbackState.mediaSession = null
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        playbackState.userPaused = true
                        playbackState.isLoading = false
                        PlayerHelpers.logEvent(playbackState, "lifecycle_pause", "userPaused=true")

                        // Series playback pauses the mpv surface and clears tracking and seek
                        // state instead of touching exoPlayer.
                        if (HomeSeriesActions.isSeriesPlayback(playbackState)) {
                            playbackState.activeMpvSurface?.setPaused(true)
                            PlayerHelpers.pauseTracking(playbackState)
                            PlayerHelpers.clearSeekFlag(playbackState)
                            PlayerHelpers.clearPendingFlag(playbackState)
                            playbackState.uiState.update { it.copy(hasUserSeeked = false) }
                        } else {
                            playbackState.exoPlayer?.apply {
                                // Passing false stops the player from handling audio focus while
                                // paused; the resume branch passes true.
                                setAudioAttributes(audioAttributes, false)
                                playWhenReady = false
                                pause()
                            }
                        }
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        playbackState.isPausedByLifecycle = false
                        // The flag is cleared first so the relaunch runs once; streamNumber
                        // carries a saved position in ms, so 42,000 becomes pendingSeekPositionMs
                        // 42,000, while 0 sets no pending seek.
                        if (playbackState.rememberPosition) {
                            playbackState.rememberPosition = false
                            val pendingSeekMs = playbackState.streamNumber
                            playbackState.streamNumber = 0L
                            if (pendingSeekMs > 0L) {
                                playbackState.uiState.update {
                                    it.copy(pendingSeekPositionMs = pendingSeekMs)
                                }
                            }
                            // With no stored URL, nothing is relaunched.
                            if (playbackState.streamUrl.isNotEmpty()) {
                                PlaybackLauncher.launch(
                                    playbackState = playbackState,
                                    streamUrl = playbackState.streamUrl,
                                    title = playbackState.initialVideoTitle,
                                    playImmediately = true
                                )
                            }
                        } else {
                            // Without a player, or during series playback, resume leaves playback
                            // and the session as they are.
                            val player = playbackState.exoPlayer ?: return@onStateChanged
                            if (HomeSeriesActions.isSeriesPlayback(playbackState)) {
                                return@onStateChanged
                            }
                            player.setAudioAttributes(player.audioAttributes, true)
                            // A failed build leaves mediaSession null, so the next resume tries
                            // again.
                            if (playbackState.mediaSession == null) {
                                try {
                                    playbackState.mediaSession = MediaSession.Builder(
                                        playbackState.context,
                                        BufferClampingPlayer(player)
                                    ).build()
                                    MediaSessionHelper.bind(playbackState)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    else -> Unit
                }
            }
            else -> {
                val screenVisible = target as MutableState<Boolean>
                // Only resume is handled; this observer never sets the state back to false.
                if (event == Lifecycle.Event.ON_RESUME) {
                    screenVisible.value = true
                }
            }
        }
    }
}
