/*
 * Suspending extension functions that each run one piece of PlayerViewModel playback behaviour.
 * Most wait a fixed delay and then clear a single flag in _uiState or on the view model, such as a
 * hint, a feedback banner or an armed seek. Others collect flows from the menu, the watch party
 * and party notices, and mirror them into view model fields, uiState syncs, toasts or local pause
 * and play calls. The delay-based functions finish after one update, while the collectors keep
 * running for as long as their flows emit. One function acts as a stall watchdog that can force
 * playback, seek once per item or show the player's error.
 */
package app.player

import androidx.media3.common.Player
import app.party.errorMessageRes
import app.ui5.DownloadStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

suspend fun PlayerViewModel.playbackStep0() {
    // Reducing each state to a five-field snapshot and removing repeats means appState is
    // reassigned only when one of those fields changes, not on every unrelated uiState emission.
    val playbackState = _uiState.map { state -> PlaybackSnapshot(state.isBuffering, state.errorMessage, state.showSubtitleDialog, state.showAudioDialog, state.showMoreOptionsPanel) }.distinctUntilChanged()
    playbackState.collect { snapshot ->
        appState = if (snapshot.isBuffering) PlaybackState.BUFFERING else PlaybackState.PLAYING
    }
}

suspend fun PlayerViewModel.playbackStep1() {
    // update applies the copy against the latest state, so changes to other fields made during the
    // 2.2 s delay are kept.
    delay(2200)
    _uiState.update { it.copy(showAnticContinueButton = false) }
}

suspend fun PlayerViewModel.playbackStep2() {
    delay(2200)
    _uiState.update { it.copy(showAnticContinueButton = false) }
}

suspend fun PlayerViewModel.playbackStep3() {
    // needsPlaybackKick stays set only for playbackKickDelayMs and is then cleared.
    delay(playbackKickDelayMs)
    needsPlaybackKick = false
}

suspend fun PlayerViewModel.playbackStep4() {
    delay(2200)
    _uiState.update { it.copy(showPlaybackFeedback = false) }
}

suspend fun PlayerViewModel.playbackStep5() {
    loadMetaDetails(contentType.orEmpty(), contentId.orEmpty())
}

suspend fun PlayerViewModel.playbackStep6() {
    delay(5000)
    // After 5 s, a retry happens only for a paused player that has a source and a loaded stream
    // but is still unprepared, and only when no error is showing, so a visible error is not
    // replaced by a retry.
    if (isPaused && hasSource() && hasLoadedStream() && !isPrepared && _uiState.value.errorMessage == null) {
        retryWithLastSource()
    }
}

suspend fun PlayerViewModel.playbackStep7() {
    // seekArmed stays true for only 800 ms after this starts.
    delay(800)
    seekArmed = false
}

suspend fun PlayerViewModel.playbackStep8() {
    // Watchdog check after 12 s: it does nothing without a player, while paused, or when the
    // player is not READY.
    delay(12_000)
    val player = exoPlayer ?: return
    if (isPaused) return
    if (player.playbackState != Player.STATE_READY) return

    val paused = isPaused
    val resumeOnReady = wasPlaying
    val playbackState = player.playbackState
    val playWhenReady = player.playWhenReady
    val userPaused = userPaused
    // A ready player that should be playing but has playWhenReady off gets forced to play.
    val readyAction = if (!paused && resumeOnReady) {
        if (playbackState != Player.STATE_READY) {
            PlayWhenReadyAction.None
        } else if (!playWhenReady && !userPaused) {
            PlayWhenReadyAction.ForcePlayWhenReady
        } else {
            PlayWhenReadyAction.None
        }
    } else {
        PlayWhenReadyAction.None
    }
    if (readyAction == PlayWhenReadyAction.ForcePlayWhenReady) {
        player.playWhenReady = true
        player.play()
        return
    }
    if (!player.playWhenReady) return

    val currentPosition = player.currentPosition
    val playing = player.playWhenReady
    val allowSeek = seekAllowed
    val alreadySeeked = fallbackSeekIds.contains(currentId)
    val showErrorOnStall = errorWindowOpen
    // Still stuck after the timeout: seek once per item, otherwise surface the player error.
    val action = if (playing) {
        if (allowSeek && !alreadySeeked) {
            FallbackSeekAction.Recover
        } else if (showErrorOnStall) {
            FallbackSeekAction.Error
        } else {
            FallbackSeekAction.Wait
        }
    } else {
        FallbackSeekAction.Wait
    }
    when (action) {
        FallbackSeekAction.Recover -> {
            // currentId is recorded before the seek, which limits recovery to one exact seek to
            // the current position per item.
            fallbackSeekIds.add(currentId)
            seekTo(currentPosition, androidx.media3.exoplayer.SeekParameters.EXACT)
        }

        FallbackSeekAction.Error -> {
            // A stall with no playerError shows nothing.
            val playerError = player.playerError ?: return
            showError(PlayerErrorHandler.errorMessage(playerError, context))
        }

        FallbackSeekAction.Wait -> Unit
    }
}

suspend fun PlayerViewModel.playbackStep9() {
    playerMenu.showSubtitleMenu.collect { value ->
        subtitlesMenuVisibleSnapshot = value
        // onlyIfChanged = false makes every emission sync the uiState, even when the visibility
        // did not change.
        syncUiState(onlyIfChanged = false)
    }
}

suspend fun PlayerViewModel.playbackStep10() {
    playerMenu.showAudioMenu.collect { value ->
        audioMenuVisibleSnapshot = value
        syncUiState(onlyIfChanged = false)
    }
}

suspend fun PlayerViewModel.playbackStep11() {
    // collectLatest cancels an unfinished openStreamsMenuInternal call when a newer menu state
    // arrives.
    playerMenu.menuState.collectLatest { state ->
        streamSeriesCompleted = state.seriesCompleted
        if (state.showStreamsMenu) {
            openStreamsMenuInternal(resetSeriesMode = false)
        }
    }
}

suspend fun PlayerViewModel.playbackStep12() {
    playerMenu.showStreamsMenu.combine(playerMenu.seriesMode) { showMenu, isSeries -> showMenu to isSeries }.distinctUntilChanged().collect { (showMenu, isSeries) ->
        if (!showMenu && isSeries) {
            seriesModeActivated = false
        }
    }
}

suspend fun PlayerViewModel.playbackStep13() {
    partyManager.playback.filterNotNull().distinctUntilChanged().collectLatest { snapshot ->
        val position = snapshot.positionMs
        // On PAUSED, wasPlaying is set only if it is still false, so repeated pause snapshots keep
        // the first value; the local player is then paused at the room position. On PLAYING,
        // playback resumes at the room position only if it was running before the pause, and
        // wasPlaying is then reset.
        when (snapshot.roomState) {
            RoomState.PAUSED -> {
                if (!wasPlaying) {
                    wasPlaying = !isPaused
                }
                if (!isPaused) {
                    playerUtils.showToast("Paused to wait for members.")
                }
                playerUtils.pauseAt(position, satType = PlaybackSatType.CAUGHT_UP)
            }

            RoomState.PLAYING -> {
                if (wasPlaying) {
                    playerUtils.playAt(position, satType = PlaybackSatType.SYNC)
                    resumePending = false
                }
                wasPlaying = false
            }

            else -> Unit
        }
    }
}

suspend fun PlayerViewModel.playbackStep14() {
    partyNotices.collect { event ->
        if (event is PartyEvent.Info && event.type == "partyBuffer") {
            // A missing or non-Boolean isBuffering counts as false and the notice is ignored, and
            // a missing label becomes an empty string in the toast.
            val isBuffering = (event.data["isBuffering"] as? Boolean) ?: false
            if (!isBuffering) {
                return@collect
            }
            val label = (event.data["label"] as? String).orEmpty()
            playerUtils.showToast("$label is waiting to play.")
        }
    }
}

suspend fun PlayerViewModel.playbackStep15() {
    delay(2200)
    _uiState.update { it.copy(showPlaybackFeedback = false) }
}

suspend fun PlayerViewModel.playbackStep16() {
    val manager = partyManager
    val request = buildBufferRequest()
    // A null result from withWatchPartyAccess ends the function silently; any other error is
    // mapped to a string resource and shown as a toast.
    val error = manager.withWatchPartyAccess {
        manager.updateSelfBuffering(false, request)
    } ?: return
    val message = context.getString(errorMessageRes(error))
    showToast(message)
}

suspend fun PlayerViewModel.playbackStep17() {
    delay(1500)
    _uiState.update { it.copy(showControlHint = false) }
}

suspend fun PlayerViewModel.playbackStep18() {
    delay(1500)
    _uiState.update { it.copy(showControlHint = false) }
}

suspend fun PlayerViewModel.playbackStep19() {
    delay(1500)
    _uiState.update { it.copy(showControlHint = false) }
}

suspend fun PlayerViewModel.playbackStep20() {
    // The season-completed flag stays up for 20 s.
    delay(20_000)
    _uiState.update { it.copy(seriesCompletedInSeason = false) }
}

suspend fun PlayerViewModel.playbackStep21() {
    delay(bufferMonitorDelayMs)
    refreshTimers()
    val progressPercent = progressPercent()
    // A checkpoint is sent only while progress is at least 1% and below 80% on a non-live stream.
    // For example, 50% continues to the stream checks, while 0.5% or 85% returns.
    if (progressPercent < 1f || progressPercent >= 80f || isLiveStream()) {
        return
    }
    val stream = currentStream ?: return
    if (!streamReady) {
        return
    }
    // Launching on scope lets this function return without waiting for onProgressCheckpoint.
    scope.launch {
        onProgressCheckpoint(stream, progressPercent)
    }
}

/**
 * The result of bindPreferredServer for serverSessionId is returned as it is.
 */
suspend fun PlayerViewModel.playbackStep22() = serverPlayback.bindPreferredServer(serverSessionId)

suspend fun PlayerViewModel.playbackStep23() {
    delay(1600)
    // After 1.6 s, stream items with ERROR status are dropped, and items with any other status are
    // kept.
    _uiState.update { state -> state.copy(streamItems = state.streamItems.filterNot { it.status == DownloadStatus.ERROR }) }
}

suspend fun PlayerViewModel.playbackStep24() {
    delay(1600)
    // The same 1.6 s cleanup is applied to sourceChips.
    _uiState.update { state -> state.copy(sourceChips = state.sourceChips.filterNot { it.status == DownloadStatus.ERROR }) }
}

suspend fun PlayerViewModel.playbackStep25() {
    // The back hint stays visible for 1.5 s.
    delay(1500)
    _uiState.update { state -> state.copy(showBackHint = false) }
}
