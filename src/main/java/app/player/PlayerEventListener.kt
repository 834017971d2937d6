/*
 * Turns ExoPlayer callbacks into state changes on the player view model. Play and pause changes
 * start or stop progress and watch-time tracking. Playback-state changes drive the buffering UI,
 * rebuffer accounting, the first-frame decision and the end-of-playback diagnostics. Errors pass
 * through an ordered chain of codec checks and recovery attempts before a final error is shown.
 * Track changes rebuild the audio and subtitle lists, record the active video format, and can
 * restart or reinitialize the player for unselected VC-1 video or for SSA subtitles. firstFrameRef
 * holds the diagnostics snapshot that several callbacks read and replace, and view model flags
 * such as hasRenderedFirstFrame, rebufferStartMs and the retried markers carry state from one
 * callback to the next.
 */
package app.player

import android.os.SystemClock
import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Util
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ScrubbingModeParameters
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException
import com.manitux.nuviotv.R
import com.sysalin.tv.core.player.DoviBridge
import com.sysalin.tv.data.local.PlayerEngine
import com.sysalin.tv.data.local.PlayerSettings
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locale.LanguageNames
import app.media.DiagnosticsSnapshot
import media.FrameRates
import app.mediaserver.PlaybackCommand
import report.PlaybackErrorDetails
import java.net.SocketTimeoutException
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Forwards ExoPlayer events to the player view model.
 */
class PlayerEventListener(
    val viewModel: PlayerViewModel,
    val player: ExoPlayer,
    val firstFrameRef: Ref.ObjectRef<DiagnosticsSnapshot>,
    val autoPlay: Boolean,
    val allowDvFallback: Boolean,
    val preferences: PlayerSettings,
    val isLocalSource: Boolean,
) : Player.Listener {
    /**
     * The UI isPlaying flag follows ExoPlayer's value in both branches. When playing starts, the
     * playing-side trackers start. When it stops, the code records a user pause or clears pause
     * state, stops progress updates, and reports a pause or a stop based on the player's current
     * state.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        PlayerHelpers.trace(
            viewModel,
            "exo_is_playing_changed",
            "isPlaying=${isPlaying} playbackState=${player.playbackState} playWhenReady=${player.playWhenReady} userPaused=${viewModel.userPaused}"
        )
        viewModel._uiState.update { it.copy(isPlaying = isPlaying) }
        if (isPlaying) {
            // Real playback clears userPaused, so a later stop is not reported as a user pause.
            viewModel.userPaused = false
            PlayerHelpers.clearPauseState(viewModel)
            PlayerHelpers.startProgressUpdates(viewModel)
            PlayerHelpers.startWatchTimeTracking(viewModel)
            PlayerHelpers.onPlaybackResumed(viewModel)
            PlaybackStateHelper.onPlaybackStarted(viewModel)
            PlayerHelpers.scheduleControlsAutoHide(viewModel)
        } else {
            // userPaused separates a pause the user asked for from a halt caused by buffering, an
            // error or the end of media. Only a user pause goes through onUserPaused.
            if (viewModel.userPaused) PlayerHelpers.onUserPaused(viewModel)
            else PlayerHelpers.clearPauseState(viewModel)
            // Watch progress is saved when playback has ended or the player went idle, and this
            // happens before progress updates stop.
            if (player.playbackState == Player.STATE_ENDED || player.playbackState == Player.STATE_IDLE) {
                PlayerHelpers.saveWatchProgress(viewModel)
            }
            PlayerHelpers.stopProgressUpdates(viewModel)
            // Losing isPlaying while buffering counts as a stall, not a pause. It reports neither
            // a pause nor a stop, and onPlaybackHalted is not called.
            when (player.playbackState) {
                Player.STATE_BUFFERING -> PlayerHelpers.onPausedWhileBuffering(viewModel)
                else -> {
                    // IDLE and ENDED map to STOP, and READY reaches PAUSE through the else branch.
                    val command = when (player.playbackState) {
                        Player.STATE_IDLE -> PlaybackCommand.STOP
                        Player.STATE_BUFFERING -> null
                        Player.STATE_ENDED -> PlaybackCommand.STOP
                        else -> PlaybackCommand.PAUSE
                    }
                    when (command) {
                        PlaybackCommand.STOP -> PlayerHelpers.onStopped(viewModel)
                        PlaybackCommand.PAUSE -> PlayerHelpers.onPaused(viewModel)
                        else -> Unit
                    }
                    // onPlaybackHalted runs after the stop or pause notification for every halt
                    // that is not a buffering stall.
                    PlayerHelpers.onPlaybackHalted(viewModel)
                }
            }
        }
        // Playback status is synced once all flags above have been updated.
        PlayerErrorHandler.syncPlaybackStatus(viewModel)
    }

    /**
     * Handles each state transition. It tracks duration, decides on the next-episode card, updates
     * the buffering UI, times rebuffers, starts or stops the buffering watchdog, runs the
     * READY-time first-frame decision and pending seek, and writes final diagnostics on ENDED.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        // State changes that arrive while the view model is tearing down are ignored, so none of
        // the state below changes during teardown.
        if (viewModel.isTearingDown) return
        PlayerHelpers.trace(
            viewModel,
            "exo_playback_state",
            "playbackState=${playbackState} playWhenReady=${player.playWhenReady} isPlaying=${player.isPlaying} userPaused=${viewModel.userPaused}"
        )
        if (playbackState == Player.STATE_READY) {
            // READY sets the media source's first-frame flag even before a frame has rendered.
            viewModel.mediaSource.firstFrameReached.set(true)
        }
        // player.duration is negative (C.TIME_UNSET) while unknown. maxDurationMs keeps the
        // largest duration seen, so a later unset or shorter value does not shrink it.
        val exoDuration = player.duration
        if (exoDuration > viewModel.maxDurationMs) {
            viewModel.maxDurationMs = exoDuration
        }
        val isBuffering = playbackState == Player.STATE_BUFFERING
        // A negative duration is clamped to 0 before it reaches updatePlaybackParams.
        viewModel.updatePlaybackParams(durationMs = exoDuration.coerceAtLeast(0L))
        // The next-episode card needs all of these: ENDED state, no error message, a rendered
        // first frame, and a duration that is not too short for completion. The duration is the
        // larger of the current and maximum values. For example, an unset current duration with
        // maxDurationMs 2,700,000 uses 2,700,000.
        val shouldTriggerAutoPlay = if (playbackState == Player.STATE_ENDED) {
            val hasRenderedFirstFrame = viewModel.hasRenderedFirstFrame
            val noError = viewModel._uiState.value.errorMessage.isNullOrBlank()
            val longestDuration = maxOf(exoDuration.coerceAtLeast(0L), viewModel.maxDurationMs)
            noError && hasRenderedFirstFrame && !PlayerHelpers.isTooShortForCompletion(longestDuration)
        } else {
            false
        }
        viewModel._uiState.update {
            // While scrubbing or fast-seeking, buffering is not reported to the UI.
            val hideBuffering = PlayerConstants.SEEK_PREVIEW_ENABLED &&
                ((viewModel.isScrubbing && isBuffering) || (viewModel.isFastSeeking && isBuffering))
            // Every state other than a qualifying ENDED sets showNextEpisodeCard back to false.
            it.copy(
                isBuffering = if (hideBuffering) false else isBuffering,
                showNextEpisodeCard = shouldTriggerAutoPlay
            )
        }
        PlayerHelpers.refreshPlaybackState(viewModel)
        if (isBuffering) {
            // A rebuffer is counted only after the first frame has rendered and only while none is
            // open. A rebufferStartMs of 0 means none is open, so repeated BUFFERING callbacks
            // during one stall count once.
            if (viewModel.hasRenderedFirstFrame && viewModel.rebufferStartMs == 0L) {
                viewModel.rebufferCount++
                viewModel.rebufferStartMs = SystemClock.elapsedRealtime()
                val analytics = viewModel.analyticsTracker
                val count = viewModel.rebufferCount
                analytics.captureState(player, true, 0, 0L)
                // Logs rebuffer_start with the running count and the current position clamped to 0
                // or more.
                analytics.logEvent(
                    "rebuffer_start",
                    null,
                    PlaybackAnalytics.attributesOf(
                        "count" to count.toString(),
                        "positionMs" to player.currentPosition.coerceAtLeast(0L).toString()
                    )
                )
                Log.i(
                    "PlayerViewModel",
                    "REBUFFER: count=${viewModel.rebufferCount} totalRebufferMs=${viewModel.totalRebufferMs} bufferEngine=${firstFrameRef.element.bufferEngineEnabled} dv7dovi=${viewModel.dv7DoviActive} host=${PlayerHelper.hostLabel(viewModel.streamUrl)}"
                )
            }
        } else {
            // Leaving BUFFERING for any other state closes an open rebuffer. For example, a start
            // at 10,000 ms elapsed and a current time of 12,500 add 2,500 ms to totalRebufferMs.
            // The marker then goes back to 0.
            if (viewModel.rebufferStartMs != 0L) {
                val elapsed = (SystemClock.elapsedRealtime() - viewModel.rebufferStartMs).coerceAtLeast(0L)
                viewModel.totalRebufferMs += elapsed
                viewModel.rebufferStartMs = 0L
                viewModel.analyticsTracker.onRebufferEnd(player, viewModel.totalRebufferMs, elapsed)
            }
        }
        // A pending scrubbing reset is applied on the next state change by installing default
        // ScrubbingModeParameters. The flag is cleared first, so the reset runs once.
        if (viewModel.pendingScrubbingReset) {
            viewModel.pendingScrubbingReset = false
            viewModel.exoPlayer?.setScrubbingModeParameters(ScrubbingModeParameters.Builder().build())
        }
        // Buffering before the first frame shows the buffering message. The overlay reopens only
        // when the loading overlay is enabled and the user has not dismissed it.
        if (playbackState == Player.STATE_BUFFERING && !viewModel.hasRenderedFirstFrame) {
            viewModel._uiState.update { state ->
                if (state.loadingOverlayEnabled && !state.isOverlayDismissed) {
                    PlayerUtils.updateLoadingPhase(viewModel, "buffering_before_first_frame", viewModel.appContext.getString(R.string.player_loading_buffering), trigger = "overlay_reopened")
                    state.copy(isLoading = false, showLoadingOverlay = true, bufferMessage = viewModel.appContext.getString(R.string.player_loading_buffering))
                } else {
                    PlayerUtils.updateLoadingPhase(viewModel, "buffering_before_first_frame", viewModel.appContext.getString(R.string.player_loading_buffering))
                    state.copy(bufferMessage = viewModel.appContext.getString(R.string.player_loading_buffering))
                }
            }
        }
        // The watchdog runs for as long as the player stays in BUFFERING and is stopped on any
        // other state.
        if (playbackState == Player.STATE_BUFFERING) {
            PlayerUtils.startBufferingWatchdog(viewModel)
        } else {
            PlayerUtils.stopBufferingWatchdog(viewModel)
        }
        when (playbackState) {
            // ENDED and IDLE both hide the loading overlay. BUFFERING leaves it as set above.
            Player.STATE_ENDED -> PlayerUtils.hideLoadingOverlay(viewModel)
            Player.STATE_IDLE -> PlayerUtils.hideLoadingOverlay(viewModel)
            Player.STATE_BUFFERING -> Unit
            Player.STATE_READY -> {
                // decideOnReady receives the previous ready state, the first-frame flag, the user
                // pause and the two constructor options. It returns the next readyState and an
                // action that says which play calls to make.
                val readyFirstFrameDecision = PlayerUtils.decideOnReady(ReadyState(viewModel.readyState, viewModel.hasRenderedFirstFrame, viewModel.userPaused, autoPlay, allowDvFallback))
                viewModel.readyState = readyFirstFrameDecision.outcome.readyState
                // The decision may mark the first frame as rendered, but this takes effect only
                // when allowDvFallback is set.
                if (readyFirstFrameDecision.outcome.markFirstFrameRendered && allowDvFallback) {
                    viewModel.hasRenderedFirstFrame = true
                }
                // Each action maps to one combination of playWhenReady and play() calls.
                // FirstFrameReady also records first-frame analytics and clears the loading UI.
                when (val d = readyFirstFrameDecision.action) {
                    is FirstFrameReady -> {
                        viewModel.mediaSource.firstFrameReached.set(true)
                        val t = viewModel.analyticsTracker
                        // firstFrameReadyCount grows on every FirstFrameReady. timeToFirstFrameMs
                        // is set once per tracker, measured from sessionStartMs and clamped to 0
                        // or more.
                        t.firstFrameReadyCount++
                        if (t.timeToFirstFrameMs == null) {
                            t.timeToFirstFrameMs = (SystemClock.elapsedRealtime() - t.sessionStartMs).coerceAtLeast(0L)
                        }
                        t.captureState(player, true, 0, 0L)
                        t.logEvent("first_frame_ready", null, PlaybackAnalytics.attributesOf("source" to "state_ready"))
                        if (viewModel._uiState.value.awaitingFirstFrame) {
                            viewModel._uiState.update { it.copy(awaitingFirstFrame = false) }
                        }
                        if (d.setPlayWhenReady) player.playWhenReady = true
                        if (d.callPlay) player.play()
                        PlayerUtils.markFirstFrame(viewModel, "first_frame_ready")
                        // Diagnostics are rebuilt from the previous snapshot and stored back in
                        // the shared ref, so later callbacks see the READY-time values.
                        firstFrameRef.element = PlayerHelper.buildDiagnostics(viewModel, player, firstFrameRef.element, preferences)
                        viewModel._uiState.update {
                            // loadingProgress becomes 1 when a loading stage was shown; otherwise
                            // it is cleared.
                            it.copy(
                                showLoadingOverlay = false,
                                bufferMessage = null,
                                loadingProgress = if (it.loadingStage != null) 1f else null,
                                showStartupPlaceholder = false
                            )
                        }
                    }
                    is SetPlayWhenReady -> player.playWhenReady = true
                    is PlayWhenReadyAndPlay -> {
                        player.playWhenReady = true
                        player.play()
                    }
                    is PlayOnly -> player.play()
                    NoOp -> Unit
                }
                // Player settings are synced on every READY, whatever action was taken.
                PlayerUtils.syncPlayerSettings(viewModel, player)
                // A pending start position is used once. The player seeks there, and when previews
                // are enabled a new seek-preview load replaces any running one. The pending value
                // is then cleared so later READY states do not seek again.
                val startPos = viewModel._uiState.value.pendingSeekPositionMs
                if (startPos != null) {
                    player.seekTo(startPos.toLong())
                    if (PlayerConstants.SEEK_PREVIEW_ENABLED) {
                        viewModel.clearSeekPreview()
                        viewModel.seekPreviewJob?.cancel()
                        viewModel.seekPreviewJob = viewModel.scope.launch { viewModel.loadSeekPreview() }
                    }
                    viewModel._uiState.update { it.copy(pendingSeekPositionMs = null) }
                }
                TrackHelper.refreshTrackSelection(viewModel)
                // Track selection parameters are reassigned as an unchanged copy when the reset is
                // not deferred, or before the first frame has rendered.
                if (!PlayerConstants.deferTrackSelectionReset() || !viewModel.hasRenderedFirstFrame) {
                    val noRedirectParams = player.trackSelectionParameters.buildUpon().build()
                    player.trackSelectionParameters = noRedirectParams
                }
                PlayerUtils.refreshVideoOverlay(viewModel)
            }
        }
        // On ENDED the buffer summary is logged. Diagnostics are finalized only when the shared
        // snapshot reports a Played outcome.
        if (playbackState == Player.STATE_ENDED) {
            Log.i(
                "PlayerViewModel",
                "BUFFER_SUMMARY: rebuffers=${viewModel.rebufferCount} rebufferTotalMs=${viewModel.totalRebufferMs} bufferEngine=${firstFrameRef.element.bufferEngineEnabled} host=${PlayerHelper.hostLabel(viewModel.streamUrl)}"
            )
            if (firstFrameRef.element.playbackOutcome() == "Played") {
                val endedDiagnostics = firstFrameRef.element
                // The final snapshot adds the rebuffer totals and the media source's cache
                // statistics. It replaces both the shared ref and viewModel.diagnostics before it
                // is saved asynchronously.
                val updated = endedDiagnostics.copy(
                    rebufferCount = viewModel.rebufferCount,
                    rebufferTotalMs = viewModel.totalRebufferMs,
                    vodCacheStats = viewModel.mediaSource.cacheSnapshot(viewModel.appContext)
                )
                firstFrameRef.element = updated
                viewModel.diagnostics = updated
                viewModel.scope.launch { viewModel.saveDiagnostics(updated) }
            }
            PlayerHelpers.onPlaybackEnded(viewModel)
        }
        PlayerErrorHandler.syncPlaybackStatus(viewModel)
    }

    /**
     * Runs an ordered chain in which the first matching handler returns and the rest are skipped.
     * The order is: VC-1 checks, reconnect, Dolby Vision fallbacks, decoder and audio recovery,
     * bounded restarts for specific known failures, a one-time format probe, then alternate and
     * next sources. If none applies, the error is recorded in diagnostics and shown.
     */
    override fun onPlayerError(error: PlaybackException) {
        // Timeouts raised during teardown are dropped. Other errors during teardown are still
        // handled.
        if (viewModel.isTearingDown && error.errorCode == PlaybackException.ERROR_CODE_TIMEOUT) return
        PlayerUtils.hideLoadingOverlay(viewModel)
        // safeMessage is the user-facing text that every path below passes on.
        val safeMessage = PlayerErrorHandler.errorMessage(error, viewModel.context)
        PlayerErrorHandler.onErrorReceived(viewModel)
        val isVc1 = viewModel.isVc1Video
        val currentAudio = viewModel.initialSourceName
        val resolvedMime = viewModel._uiState.value.sourceName ?: currentAudio ?: viewModel.initialVideoTitle
        // For known VC-1 video, an error without an audio renderer format is reported as an
        // unsupported codec. An error with an audio format goes on to the checks below.
        if (isVc1) {
            val mime = (error as? ExoPlaybackException)?.rendererFormat?.sampleMimeType
            if (mime == null || !MimeTypes.isAudio(mime)) {
                PlayerUtils.showUnsupportedCodecError(viewModel, safeMessage)
                return
            }
        }
        // VC-1 content that failed to play is reported as an unsupported codec.
        val rendererFormat = (error as? ExoPlaybackException)?.rendererFormat
        // Checks the failing renderer's format for VC-1 by MIME type, codec string or label.
        if (rendererFormat != null && CodecMatcher.isVc1(sampleMimeType = rendererFormat.sampleMimeType, codecs = rendererFormat.codecs, label = rendererFormat.label)) {
            PlayerUtils.showUnsupportedCodecError(viewModel, safeMessage)
            return
        }
        // Walks the cause chain for the first decoder initialization failure and checks its MIME
        // type.
        val decoderErr = generateSequence<Throwable>(error) { it.cause }.filterIsInstance<MediaCodecRenderer.DecoderInitializationException>().firstOrNull()
        if (decoderErr != null && CodecMatcher.isVc1(sampleMimeType = decoderErr.mimeType)) {
            PlayerUtils.showUnsupportedCodecError(viewModel, safeMessage)
            return
        }
        // A text check for VC-1: the messages of the error and its direct cause are passed in as a
        // codec string.
        if (CodecMatcher.isVc1(codecs = "${error.message.orEmpty()} ${error.cause?.message.orEmpty()}")) {
            PlayerUtils.showUnsupportedCodecError(viewModel, safeMessage)
            return
        }
        // When the source name or title matches VC-1, the codec error is shown unless the failure
        // came from an audio renderer or carries an IO error code from 2000 to 2008.
        if (CodecMatcher.isVc1(resolvedMime = resolvedMime)) {
            val isAudioEr = (error as? ExoPlaybackException)?.rendererFormat?.sampleMimeType?.let { MimeTypes.isAudio(it) } == true
            val isStale2000 = error.errorCode in 2000..2008
            if (!isAudioEr && !isStale2000) {
                PlayerUtils.showUnsupportedCodecError(viewModel, safeMessage)
                return
            }
        }
        // A reconnectable error cancels any running setup job and launches reconnect from the
        // current position, or from 0 when the position is not positive.
        if (viewModel.autoReconnectEnabled && PlayerErrorHandler.isReconnectableError(error)) {
            viewModel.reconnectPositionMs = player.currentPosition.takeIf { it > 0L } ?: 0L
            viewModel.isReconnecting = true
            viewModel.playerSetupJob?.cancel()
            viewModel.playerSetupJob = viewModel.scope.launch { viewModel.reconnect() }
            return
        }
        // A decoding failure enters the Dolby Vision fallback ladder when its messages, down to
        // two levels of cause, contain both dolby-vision and decoder failed, and fallback is not
        // suppressed.
        if (error.errorCode == PlaybackException.ERROR_CODE_DECODING_FAILED) {
            val details = "${error.message.orEmpty()} ${error.cause?.message.orEmpty()} ${error.cause?.cause?.message.orEmpty()}"
            if (details.contains("dolby-vision", ignoreCase = true) && details.contains("decoder failed", ignoreCase = true) && !viewModel.dvFallbackSuppressed) {
                // Dolby Vision mode 2 decode failure: retry the stream once at mode 1,
                // otherwise fall back to the HDR10 base layer.
                if (viewModel.dv7Mode2Active && viewModel.streamUrl !in viewModel.mode1FallbackHosts) {
                    // Adding the stream URL to mode1FallbackHosts limits the mode 1 retry to once
                    // per stream. A second failure on the same URL goes to the HDR10 step.
                    viewModel.mode1FallbackHosts.add(viewModel.streamUrl)
                    Log.i(
                        "PlayerViewModel",
                        "DV7_MODE2_PLAYBACK_FALLBACK: mode 2 decode failed; retrying stream at mode 1 host=${PlayerHelper.hostOf(viewModel.streamUrl)}"
                    )
                    PlayerUtils.restartPlayback(viewModel, player.currentPosition, true)
                    return
                }
                // Native Dolby Vision conversion is turned off once, both for this session and for
                // the stream through DoviBridge, before the HDR10 restart.
                if (viewModel.dv7DoviActive && !viewModel.doviNativeDisabled) {
                    viewModel.doviNativeDisabled = true
                    DoviBridge.disableForStream(viewModel.streamUrl)
                    viewModel.doviStatus = "native-disabled-in-build"
                }
                // The restart resumes from the current position once the URL is in
                // hdr10FallbackHosts.
                viewModel.hdr10FallbackHosts.add(viewModel.streamUrl)
                PlayerUtils.restartPlayback(viewModel, player.currentPosition, true)
                return
            }
        }
        // FAILED_RUNTIME_CHECK (1004) with DV conversion active: fall back to mode 1 first,
        // then to the HDR10 base layer.
        if (error.errorCode == PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK && (viewModel.dv7DoviActive || viewModel.dv7Mode2Active) && !viewModel.dvFallbackSuppressed) {
            // mode1FallbackHosts is shared with the decoding-failure ladder above. A stream that
            // already left mode 2 there goes straight to the HDR10 step here.
            if (viewModel.dv7Mode2Active && viewModel.streamUrl !in viewModel.mode1FallbackHosts) {
                viewModel.mode1FallbackHosts.add(viewModel.streamUrl)
                Log.i("PlayerViewModel", "DV7_MODE2_RUNTIME_CHECK_FALLBACK: mode 2 hit FAILED_RUNTIME_CHECK; retrying stream at mode 1 host=${PlayerHelper.hostOf(viewModel.streamUrl)}")
                PlayerUtils.restartPlayback(viewModel, player.currentPosition, true)
                return
            }
            if (viewModel.dv7DoviActive && !viewModel.doviNativeDisabled) {
                viewModel.doviNativeDisabled = true
                DoviBridge.disableForStream(viewModel.streamUrl)
                viewModel.doviStatus = "native-disabled-in-build"
            }
            Log.i("PlayerViewModel", "DV_RUNTIME_CHECK_FALLBACK: FAILED_RUNTIME_CHECK with DV conversion active; forcing HDR10 base layer for host=${PlayerHelper.hostOf(viewModel.streamUrl)}")
            viewModel.hdr10FallbackHosts.add(viewModel.streamUrl)
            PlayerUtils.restartPlayback(viewModel, player.currentPosition, true)
            return
        }
        // Non-DV decoding / runtime-check failure retry flow.
        if ((error.errorCode == PlaybackException.ERROR_CODE_DECODING_FAILED || error.errorCode == PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK) && !viewModel.recoveryDisabled) {
            val failedMime = (error as? ExoPlaybackException)?.rendererFormat?.sampleMimeType
            if ((failedMime == null || MimeTypes.isAudio(failedMime)) && BaseItem.tryRecoverPlayback(viewModel)) return
        }
        // Audio track init failure (5001): rebuild the player once with PCM output forced.
        if (error.errorCode == PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED && !viewModel.pcmRebuildAttempted && viewModel.audioOutputMode == 1 && !viewModel._uiState.value.audioPassthroughDisabled) {
            // pcmRebuildAttempted limits this path to one attempt. The path applies only when
            // audioOutputMode is 1 and the UI has not disabled audio passthrough.
            viewModel.pcmRebuildAttempted = true
            viewModel.forcePcmOutput = true
            val activePlayer = viewModel.player
            // With no active player the rebuild is skipped, and the error goes on to the generic
            // audio recovery below.
            if (activePlayer != null) {
                val currentPosition = activePlayer.currentPosition.takeIf { it > 0L } ?: 0L
                val wasUserPaused = viewModel.userPaused
                Log.d("PlayerViewModel", "Audio track init failed (5001) \u2014 rebuilding player with PCM forcing, position=${currentPosition}ms")
                // prepareRebuild runs first. Then the old setup job is cancelled and the rebuild
                // is launched with the saved position and pause state.
                PlayerErrorHandler.prepareRebuild(viewModel)
                viewModel.playerSetupJob?.cancel()
                viewModel.playerSetupJob = viewModel.scope.launch {
                    viewModel.rebuildPlayer(currentPosition, wasUserPaused)
                }
                return
            }
        }
        // An audio error is found either by its code or by the lowercase message chain containing
        // audiotrack init failed or audiotrack write failed.
        val isAudioError = error.errorCode in listOf(
            PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED,
            PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED
        ) || "${error.message.orEmpty()} ${error.cause?.message.orEmpty()} ${error.cause?.cause?.message.orEmpty()}".lowercase().let { "audiotrack init failed" in it || "audiotrack write failed" in it }
        if (isAudioError && BaseItem.tryRecoverPlayback(viewModel)) return
        // Among timeouts, only those whose messages mention stuck playing with no progress are
        // sent to recovery.
        if (error.errorCode == PlaybackException.ERROR_CODE_TIMEOUT) {
            val msg = "${error.message.orEmpty()} ${error.cause?.message.orEmpty()} ${error.cause?.cause?.message.orEmpty()}".lowercase()
            if ("stuck playing with no progress" in msg && BaseItem.tryRecoverPlayback(viewModel)) return
        }
        // A SocketTimeoutException anywhere in the cause chain restarts playback at the current
        // position while socketTimeoutRetries is below 2. For example, counts 0 and 1 restart, and
        // count 2 falls through.
        if (generateSequence<Throwable>(error) { it.cause }.filterIsInstance<SocketTimeoutException>().firstOrNull() != null && viewModel.socketTimeoutRetries < 2) {
            val currentPosition = player.currentPosition
            if (viewModel.socketTimeoutRetries >= 2) return
            viewModel.socketTimeoutRetries++
            PlayerUtils.restartPlayback(viewModel, currentPosition, false)
            return
        }
        // A Matroska extractor NullPointerException reported as an unspecified IO error gets one
        // restart at the current position, guarded by matroskaNpeRetried.
        val isMkvExtractorNPE = error.errorCode == PlaybackException.ERROR_CODE_IO_UNSPECIFIED && "${error.message.orEmpty()} ${error.cause?.message.orEmpty()} ${error.cause?.cause?.message.orEmpty()}".lowercase().let { "unexpected nullpointerexception" in it || ("nullpointerexception" in it && "matroskaextractor" in it) } && !viewModel.matroskaNpeRetried
        if (isMkvExtractorNPE) {
            viewModel.matroskaNpeRetried = true
            PlayerUtils.restartPlayback(viewModel, player.currentPosition, false)
            return
        }
        // An unspecified error whose messages mention mediaperiodholder, .info and null gets one
        // restart, guarded by mediaPeriodRetried.
        if (error.errorCode == PlaybackException.ERROR_CODE_UNSPECIFIED && "${error.message.orEmpty()} ${error.cause?.message.orEmpty()} ${error.cause?.cause?.message.orEmpty()}".lowercase().let { "mediaperiodholder" in it && ".info" in it && "null" in it } && !viewModel.mediaPeriodRetried) {
            viewModel.mediaPeriodRetried = true
            PlayerUtils.restartPlayback(viewModel, player.currentPosition, false)
            return
        }
        // Only the direct cause is checked for an HTTP status. On 416 (range not satisfiable) the
        // saved range offset is cleared and playback restarts from 0, once.
        val cue = (error.cause as? HttpDataSource.InvalidResponseCodeException)?.responseCode
        if (cue == 416 && !viewModel.rangeNotSatisfiableRetried) {
            if (viewModel.rangeNotSatisfiableRetried) return
            viewModel.rangeNotSatisfiableRetried = true
            viewModel.rangeRequestOffset = null
            PlayerUtils.restartPlayback(viewModel, 0L, true)
            return
        }
        // Position and pause state are captured here because the format probe receives them.
        val currentPosition = player.currentPosition
        val shouldResumePlayback = viewModel.userPaused
        var isRetrying = false
        // The format probe is skipped for VC-1 content, whether found by the flag or by the source
        // name.
        if (!viewModel.isVc1Video && !CodecMatcher.isVc1(resolvedMime = viewModel._uiState.value.sourceName ?: currentAudio)) {
            val sourceErrorCodes = listOf(PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED, PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED, PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED, PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED, PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW, PlaybackException.ERROR_CODE_IO_UNSPECIFIED)
            // Parsing, manifest, behind-live-window and unspecified IO codes count as source
            // errors. So does an UnrecognizedInputFormatException in the cause chain or in the
            // text of the direct cause.
            val isUnrecognized = error.errorCode in sourceErrorCodes || generateSequence<Throwable>(error) { it.cause }.firstOrNull { it is UnrecognizedInputFormatException } != null || error.cause?.toString()?.contains("UnrecognizedInputFormatException") == true
            // formatProbeAttempted limits probing to one attempt. The probe runs as the setup job
            // and replaces any running one.
            if (isUnrecognized && !viewModel.formatProbeAttempted) {
                viewModel.formatProbeAttempted = true
                val previousMimeType = viewModel.currentMimeType
                Log.w("PlayerViewModel", "Source/parsing error [${error.errorCode}] detected (previous mimeType=$previousMimeType). Probing stream format...")
                viewModel.playerSetupJob?.cancel()
                viewModel.playerSetupJob = viewModel.scope.launch { viewModel.probeStreamFormat(previousMimeType, currentPosition, shouldResumePlayback, safeMessage, isLocalSource, error) }
                isRetrying = true
            }
        }
        // Fallbacks are tried in order and stop at the first success: a launched probe, an
        // alternate source, a fallback to ExoPlayer, then the next source. Any success ends
        // handling without showing the error.
        if (isRetrying || LanguageUpdate.tryAlternateSource(viewModel, safeMessage, isLocalSource) || viewModel.tryFallbackToExoPlayer(safeMessage, true) || PlayCommandHelper.tryNextSource(viewModel)) return
        // An open rebuffer is closed so the failure diagnostics include its time.
        if (viewModel.rebufferStartMs != 0L) {
            val finalDuration = (SystemClock.elapsedRealtime() - viewModel.rebufferStartMs).coerceAtLeast(0L)
            viewModel.totalRebufferMs += finalDuration
            viewModel.rebufferStartMs = 0L
            viewModel.analyticsTracker.onRebufferEnd(player, viewModel.totalRebufferMs, finalDuration)
        }
        // Failure diagnostics copy the shared snapshot and add the error text and rebuffer totals.
        // Unlike the ENDED path, the shared ref itself is not replaced.
        val failedDiagnostics = firstFrameRef.element.copy(result = "Error: $safeMessage", rebufferCount = viewModel.rebufferCount, rebufferTotalMs = viewModel.totalRebufferMs)
        viewModel.diagnostics = failedDiagnostics
        // The HTTP response code comes from the first InvalidResponseCodeException found anywhere
        // below the top-level error, or is null.
        viewModel.lastErrorDetails = PlaybackErrorDetails(
            safeMessage,
            error.errorCode,
            error.errorCodeName,
            error::class.java.name,
            error.cause?.javaClass?.name,
            error.cause?.message,
            generateSequence(error.cause) { it.cause }.filterIsInstance<HttpDataSource.InvalidResponseCodeException>().firstOrNull()?.responseCode
        )
        viewModel.scope.launch { viewModel.reportPlaybackIssue(failedDiagnostics) }
        PlayerHelpers.onPlaybackFailed(viewModel)
        // The error dialog opens for decoder errors and for unsupported format, container or
        // manifest errors, but not when the active engine is MVP_PLAYER. The error text is stored
        // in the UI state either way.
        val isVisibleError = viewModel.activeEngine != PlayerEngine.MVP_PLAYER &&
            (
                error.errorCode == PlaybackException.ERROR_CODE_DECODER_INIT_FAILED ||
                error.errorCode == PlaybackException.ERROR_CODE_DECODING_FAILED ||
                error.errorCode == PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED ||
                error.errorCode == PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES ||
                error.errorCode == PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED ||
                error.errorCode == PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED
            )
        // Clears the loading, next-episode and source-switching UI so that only the error remains.
        viewModel._uiState.update {
            it.copy(
                showNextEpisodeCard = false,
                showLoadingOverlay = false,
                showSlowLoadingHint = false,
                loadingStartedAtMs = 0L,
                isSwitchingSource = false,
                error = safeMessage,
                showErrorDialog = isVisibleError,
                localSubtitleImportError = null
            )
        }
    }

    /**
     * Only seek discontinuities are handled. Each one cancels the previous seek job and launches
     * handleSeekDiscontinuity with the new position.
     */
    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        if (viewModel.isTearingDown) return
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            val targetPositionMs = newPosition.positionMs
            viewModel.seekJob?.cancel()
            viewModel.seekJob = viewModel.scope.launch { viewModel.handleSeekDiscontinuity(targetPositionMs) }
        }
    }

    /**
     * Marks the first frame as rendered and clears the loading UI. prewarmed is true when the flag
     * was already set, for example by the READY decision. In that case awaitingFirstFrame and the
     * diagnostics are not updated again.
     */
    override fun onRenderedFirstFrame() {
        val prewarmed = viewModel.hasRenderedFirstFrame
        viewModel.hasRenderedFirstFrame = true
        viewModel.mediaSource.firstFrameReached.set(true)
        if (!prewarmed && viewModel._uiState.value.awaitingFirstFrame) {
            viewModel._uiState.update { it.copy(awaitingFirstFrame = false) }
        }
        PlayerHelpers.refreshPlaybackState(viewModel)
        // When autoPlay is off and the user has not paused, playback starts here once a frame is
        // visible.
        if (!autoPlay && !viewModel.userPaused) {
            player.playWhenReady = true
            player.play()
        }
        PlayerErrorHandler.syncPlaybackStatus(viewModel)
        PlayerUtils.hideLoadingOverlay(viewModel)
        // Besides the overlay fields cleared on READY, this also resets the slow-loading hint and
        // the loading start time.
        viewModel._uiState.update {
            it.copy(
                showLoadingOverlay = false,
                bufferMessage = null,
                loadingProgress = if (it.loadingStage != null) 1f else null,
                showSlowLoadingHint = false,
                loadingStartedAtMs = 0L,
                showStartupPlaceholder = false
            )
        }
        PlayerUtils.markFirstFrame(viewModel, "first_frame_rendered")
        if (!prewarmed) {
            firstFrameRef.element = PlayerHelper.buildDiagnostics(viewModel, player, firstFrameRef.element, preferences)
        }
    }

    /**
     * Builds the audio and subtitle lists from the track groups and picks the selected video
     * format, recording its properties. It then applies pending subtitle choices, publishes lists
     * and indices to the UI and remembers the effective subtitle. Last, it checks whether VC-1 or
     * SSA tracks need a restart or reinitialization.
     */
    override fun onTracksChanged(tracks: Tracks) {
        val context = viewModel.context
        PlayerUtils.debugLog(viewModel, "exo-tracks-update-start", "groupCount=${tracks.groups.size} uiAudioIndex=${viewModel._uiState.value.selectedAudioTrackIndex} uiSubtitleIndex=${viewModel._uiState.value.selectedSubtitleIndex}")
        val audioTracks = mutableListOf<IntHolder>()
        val subtitleTracks = mutableListOf<IntHolder>()
        // -1 means no selected track was found. Indices are positions in the lists built below,
        // not ExoPlayer group indices.
        var discoveredSelectedAudioIndex = -1
        var discoveredSelectedSubtitleIndex = -1
        val videoTracksDetected = tracks.groups.any { it.type == C.TRACK_TYPE_VIDEO && it.length > 0 }
        var bestVideoFormat: Format? = null
        var originalVideoFormat: Format? = null
        // bestVideoSupport holds a raw C.FORMAT_* value. The starting 0 equals
        // C.FORMAT_UNSUPPORTED_TYPE, which ranks lowest.
        var bestVideoSupport = 0
        var bestVideoSelectedSupport = 0

        tracks.groups.forEach { group ->
            when (group.type) {
                C.TRACK_TYPE_AUDIO -> {
                    repeat(group.length) { i ->
                        val format = group.getTrackFormat(i)
                        val isSelected = group.isTrackSelected(i)
                        // The selected index is the list position this track is about to take, so
                        // it matches its IntHolder index.
                        if (isSelected) discoveredSelectedAudioIndex = audioTracks.size

                        val codec = PlayerUtils.codecLabel(format.sampleMimeType)
                        // Channel counts map to names. For example, 6 becomes 5.1, 3 becomes 3ch,
                        // and 0 or less gives no channel text.
                        val channels = when (format.channelCount) {
                            1 -> "Mono"
                            2 -> "Stereo"
                            6 -> "5.1"
                            8 -> "7.1"
                            else -> if (format.channelCount > 0) "${format.channelCount}ch" else null
                        }
                        // The undetermined code und is treated as no language.
                        val rawLang = format.language?.takeIf { it != "und" }
                        val formattedLang = rawLang?.let { LanguageNames.displayName(it) }
                        // The base label falls back from the track label, to the display language
                        // name, to a numbered placeholder.
                        val rawLabelBase = format.label ?: formattedLang ?: context.getString(R.string.player_track_audio_fallback, audioTracks.size + 1)

                        val details = listOfNotNull(codec, channels).joinToString(" ")
                        // For example, base label English, a codec label of AAC and 2 channels
                        // give English (AAC Stereo). With no codec and no channel text, the base
                        // label stands alone.
                        val fullLabel = if (details.isNotEmpty()) "$rawLabelBase ($details)" else rawLabelBase

                        audioTracks.add(
                            IntHolder(
                                index = audioTracks.size,
                                label = fullLabel,
                                language = format.language,
                                trackId = format.id,
                                codecLabel = codec,
                                channelCount = format.channelCount.takeIf { it > 0 },
                                sampleRate = format.sampleRate.takeIf { it > 0 },
                                selected = isSelected
                            )
                        )
                    }
                }
                C.TRACK_TYPE_VIDEO -> {
                    val currentLength = group.length
                    if (currentLength > 0) {
                        // The first track of the first non-empty video group is kept for use when
                        // no video track is selected.
                        if (originalVideoFormat == null) originalVideoFormat = group.getTrackFormat(0)
                    }
                    repeat(currentLength) { i ->
                        val support = group.getTrackSupport(i)
                        // Support ranks from best to worst as HANDLED, EXCEEDS_CAPABILITIES,
                        // UNSUPPORTED_DRM, UNSUPPORTED_SUBTYPE, then anything else.
                        // bestVideoSupport keeps the best raw value across all video tracks,
                        // selected or not.
                        val supportRank = when (support) {
                            C.FORMAT_HANDLED -> 4
                            C.FORMAT_EXCEEDS_CAPABILITIES -> 3
                            C.FORMAT_UNSUPPORTED_DRM -> 2
                            C.FORMAT_UNSUPPORTED_SUBTYPE -> 1
                            else -> 0
                        }
                        val bestSupportRank = when (bestVideoSupport) {
                            C.FORMAT_HANDLED -> 4
                            C.FORMAT_EXCEEDS_CAPABILITIES -> 3
                            C.FORMAT_UNSUPPORTED_DRM -> 2
                            C.FORMAT_UNSUPPORTED_SUBTYPE -> 1
                            else -> 0
                        }
                        if (supportRank > bestSupportRank) bestVideoSupport = support

                        if (group.isTrackSelected(i)) {
                            val format = group.getTrackFormat(i)
                            // Among selected tracks the widest wins, and bitrate breaks ties. The
                            // winner's own support value is kept in bestVideoSelectedSupport.
                            if (bestVideoFormat == null || format.width > bestVideoFormat!!.width || (format.width == bestVideoFormat!!.width && format.bitrate > bestVideoFormat!!.bitrate)) {
                                bestVideoSelectedSupport = support
                                bestVideoFormat = format
                            }
                        }
                    }
                    // bestVideoFormat carries over between groups, so this block runs after each
                    // video group with the best selected format found so far.
                    val selectedFormat = bestVideoFormat
                    if (selectedFormat != null) {
                        val frameRate = selectedFormat.frameRate
                        if (frameRate > 0f) {
                            // The raw rate is stored together with a display value snapped to a
                            // standard rate.
                            val displayFrameRate = FrameRates.snapToStandard(frameRate)
                            // A frame rate already measured by probing takes precedence over the track's.
                            viewModel._uiState.update { state ->
                                if (state.frameRateSource == FrameRateSource.PROBE && state.frameRate > 0f) {
                                    state
                                } else {
                                    state.copy(frameRate = frameRate, frameRateSource = FrameRateSource.TRACK, displayFrameRate = displayFrameRate)
                                }
                            }
                        }
                        // The codec label falls back from the MIME type to the codecs string. Zero
                        // or negative dimensions and bitrate are stored as null.
                        viewModel.originalVideoCodec = PlayerUtils.codecLabel(selectedFormat.sampleMimeType) ?: PlayerUtils.codecLabel(selectedFormat.codecs)
                        viewModel.originalVideoWidth = selectedFormat.width.takeIf { it > 0 }
                        viewModel.originalVideoHeight = selectedFormat.height.takeIf { it > 0 }
                        viewModel.originalVideoBitrate = selectedFormat.bitrate.takeIf { it > 0 }
                    }
                }
                C.TRACK_TYPE_TEXT -> {
                    repeat(group.length) { i ->
                        val format = group.getTrackFormat(i)
                        // Tracks whose id contains the sysalin-addon-sub: marker are left out of
                        // the embedded subtitle list.
                        if (format.id?.contains("sysalin-addon-sub:") == true) return@repeat

                        val isSelected = group.isTrackSelected(i)
                        if (isSelected) discoveredSelectedSubtitleIndex = subtitleTracks.size

                        // A track counts as forced if its selection flag is set, if its label,
                        // language or id mentions forced, or if one of them mentions both songs
                        // and sign.
                        val hasForcedFlag = (format.selectionFlags and C.SELECTION_FLAG_FORCED) != 0
                        val trackTexts = listOfNotNull(format.label, format.language, format.id)
                        val isForced = trackTexts.any { it.contains("forced", true) }
                        val isSongsAndSigns = trackTexts.any { it.contains("songs", true) && it.contains("sign", true) }

                        subtitleTracks.add(
                            IntHolder(
                                index = subtitleTracks.size,
                                label = format.label ?: format.language ?: context.getString(R.string.player_track_subtitle_fallback, subtitleTracks.size + 1),
                                language = format.language,
                                trackId = format.id,
                                codecLabel = PlayerUtils.codecLabel(format.sampleMimeType),
                                selected = isSelected,
                                isForced = hasForcedFlag || isForced || isSongsAndSigns,
                                mimeType = format.sampleMimeType
                            )
                        )
                    }
                }
            }
        }

        // The selected format is used when there is one. Otherwise the first video track's format
        // supplies the video properties.
        val activeVideoFormat = bestVideoFormat ?: originalVideoFormat
        viewModel.hasVideoTracks = videoTracksDetected

        if (activeVideoFormat != null) {
            viewModel.videoMimeType = activeVideoFormat.sampleMimeType
            viewModel.videoCodecs = activeVideoFormat.codecs
            viewModel.videoWidth = activeVideoFormat.width.coerceAtLeast(0)
            viewModel.videoHeight = activeVideoFormat.height.coerceAtLeast(0)
            viewModel.videoBitrate = activeVideoFormat.bitrate
            viewModel.videoColorTransfer = activeVideoFormat.colorInfo?.colorTransfer
            viewModel.videoTrackSelected = bestVideoFormat != null
            // The support recorded is that of the chosen selected track, or the best support seen
            // when no video track is selected.
            viewModel.videoFormatSupport = if (bestVideoFormat != null) bestVideoSelectedSupport else bestVideoSupport
            val hasVc1 = CodecMatcher.isVc1(sampleMimeType = activeVideoFormat.sampleMimeType, codecs = activeVideoFormat.codecs, label = activeVideoFormat.label)
            viewModel.isVc1Video = hasVc1

            val tracker = viewModel.analyticsTracker
            val supportLabel = Util.getFormatSupportString(viewModel.videoFormatSupport)
            val selected = viewModel.videoTrackSelected
            tracker.videoFormatSummary = PlaybackAnalytics.describeFormat(activeVideoFormat, PlaybackAnalytics.trackTypeName(C.TRACK_TYPE_VIDEO), supportLabel, null)
            val formatAttributes = PlaybackAnalytics.formatAttributes(PlaybackAnalytics.trackTypeName(C.TRACK_TYPE_VIDEO), activeVideoFormat)
            tracker.logEvent("video_track_snapshot", null, formatAttributes + PlaybackAnalytics.attributesOf("support" to supportLabel, "selected" to selected.toString()))

            // The signature joins every logged property, so the VIDEO_TRACK line is logged only
            // when one of them changes.
            val video3c = "${viewModel.videoMimeType ?: "unknown"}|${viewModel.videoCodecs ?: "unknown"}|${viewModel.videoWidth}x${viewModel.videoHeight}|vc1=${viewModel.isVc1Video}|selected=${viewModel.videoTrackSelected}|support=${Util.getFormatSupportString(viewModel.videoFormatSupport)}|vc1TrackBypass=${viewModel.vc1TrackBypassActive}"
            if (video3c != viewModel.videoTrackSignature) {
                viewModel.videoTrackSignature = video3c
                Log.i("PlayerViewModel", "VIDEO_TRACK: mime=${viewModel.videoMimeType ?: "unknown"} codecs=${viewModel.videoCodecs ?: "unknown"} size=${viewModel.videoWidth}x${viewModel.videoHeight} vc1=${viewModel.isVc1Video} selected=${viewModel.videoTrackSelected} support=${Util.getFormatSupportString(viewModel.videoFormatSupport)} vc1TrackBypassActive=${viewModel.vc1TrackBypassActive}")
            }

            // VC-1 video left unselected, which means audio-only playback, is restarted at the
            // current position with the stream added to vc1ForcedVideoHosts, unless the track
            // bypass is active. The return skips the rest of the track update because a restart
            // follows.
            if (viewModel.isVc1Video && !viewModel.videoTrackSelected && !viewModel.vc1TrackBypassActive) {
                val positionMs = viewModel.player?.currentPosition ?: 0L
                viewModel.vc1ForcedVideoHosts.add(viewModel.streamUrl)
                Log.w("PlayerViewModel", "VIDEO_TRACK: VC-1 present but unselected (audio-only); forcing video selection so the decoder can fail visibly support=${Util.getFormatSupportString(viewModel.videoFormatSupport)} positionMs=${positionMs}")
                PlayerUtils.restartPlayback(viewModel, positionMs, false)
                return
            }
        } else {
            // With no video format every video field is reset, including the signature, so the
            // next video track is logged again.
            viewModel.videoMimeType = null
            viewModel.videoCodecs = null
            viewModel.videoWidth = 0
            viewModel.videoHeight = 0
            viewModel.videoColorTransfer = null
            viewModel.videoTrackSelected = false
            viewModel.videoFormatSupport = C.FORMAT_UNSUPPORTED_TYPE
            viewModel.isVc1Video = false
            viewModel.videoTrackSignature = null
        }

        viewModel.tracksReady = true
        val selectedAddonLang = viewModel._uiState.value.selectedAddonSubtitle?.lang
        val originalPendingLang = viewModel.pendingSubtitleLanguage
        val pendingAddonId = viewModel.pendingAddonSubtitleId
        Log.d("PlayerViewModel", "TRACKS updated: internalSubs=${subtitleTracks.size}, selectedInternalIndex=$discoveredSelectedSubtitleIndex, selectedAddon=$selectedAddonLang, pendingAddonLang=$originalPendingLang, pendingAddonTrackId=$pendingAddonId")

        val pendingAddonTrackId = viewModel.pendingAddonSubtitleId
        // A pending addon subtitle is selected by id first. On success both the pending id and the
        // pending language are cleared, which skips the language match below.
        if (!pendingAddonTrackId.isNullOrBlank() && AddonSubtitleHelper.selectAddonSubtitleTrack(viewModel, pendingAddonTrackId)) {
            Log.d("PlayerViewModel", "Selecting pending addon subtitle track id=$pendingAddonTrackId")
            viewModel.pendingAddonSubtitleId = null
            viewModel.pendingSubtitleLanguage = null
        }

        var effectiveSelectedSubtitleIndex = discoveredSelectedSubtitleIndex
        val pendingLang = viewModel.pendingSubtitleLanguage
        val remainingAddonId = viewModel.pendingAddonSubtitleId
        // A pending language is matched against the embedded list only when no addon id is still
        // pending and no addon subtitle is selected. The pending language is cleared whether or
        // not a track matched.
        if (remainingAddonId.isNullOrBlank() && pendingLang != null && subtitleTracks.isNotEmpty() && viewModel._uiState.value.selectedAddonSubtitle == null) {
            val matched = TrackHelper.findSubtitleTrackIndex(viewModel, subtitleTracks, listOf(pendingLang), false, false, null)
            if (matched >= 0) {
                AddonSubtitleHelper.selectSubtitleTrack(viewModel, matched)
                effectiveSelectedSubtitleIndex = matched
            } else {
                Log.d("PlayerViewModel", "Skipping pending subtitle track switch: no text track matches language=$pendingLang")
            }
            viewModel.pendingSubtitleLanguage = null
        }

        // preferredAudioIndex can override the index found from ExoPlayer's selection. A null
        // result keeps that index.
        TrackHelper.preferredAudioIndex(viewModel, audioTracks)?.let {
            discoveredSelectedAudioIndex = it
        }
        val selectedAudioIndex = discoveredSelectedAudioIndex
        val selectedSubtitleIndex = effectiveSelectedSubtitleIndex

        viewModel._uiState.update { state ->
            val uiSubtitleIndex = if (state.selectedAddonSubtitle != null) -1 else if (selectedSubtitleIndex >= 0) selectedSubtitleIndex else state.selectedSubtitleIndex

            state.copy(
                audioTracks = audioTracks,
                subtitleTracks = subtitleTracks,
                selectedAudioTrackIndex = selectedAudioIndex,
                selectedSubtitleIndex = uiSubtitleIndex
            )
        }

        PlayerHelpers.onAudioTracksUpdated(viewModel, audioTracks, selectedAudioIndex)
        PlayerUtils.debugLog(viewModel, "exo-tracks-update-end", "audioCount=${audioTracks.size} subtitleCount=${subtitleTracks.size} selectedAudioIndex=$selectedAudioIndex selectedSubtitleIndex=$selectedSubtitleIndex")

        // Unless subtitle selection is locked, the effective subtitle is remembered for the
        // stream: either the embedded track or the selected addon subtitle. return@run skips this
        // step when the index is outside the list.
        if (!ReadyChecker.isSubtitleSelectionLocked(viewModel)) run {
            val embeddedTrack = if (selectedSubtitleIndex >= 0) {
                val track = subtitleTracks.getOrNull(selectedSubtitleIndex) ?: return@run
                val state = viewModel._uiState.value
                EmbeddedSubtitleSelection(
                    LanguageUpdate.buildEmbeddedSelection(viewModel, state, track.language, track.label, track.trackId, track.isForced, track)
                )
            } else if (viewModel._uiState.value.selectedAddonSubtitle != null) {
                val addon = viewModel._uiState.value.selectedAddonSubtitle ?: return@run
                MetadataFetchTask(addon.id, addon.url, addon.lang, addon.addonName)
            } else {
                null
            }

            if (embeddedTrack != null) {
                PlayerUtils.debugLog(viewModel, "remember-effective-exo-subtitle", "selection=${TrackHelper.describeSelection(embeddedTrack)} selectedSubtitleIndex=$selectedSubtitleIndex")
                viewModel.rememberedSubtitle = MetaPreviewMapper(viewModel.streamUrl, embeddedTrack)
            } else {
                PlayerUtils.debugLog(viewModel, "remember-effective-exo-subtitle", "selection=none selectedSubtitleIndex=$selectedSubtitleIndex addonSelected=${viewModel._uiState.value.selectedAddonSubtitle != null}")
            }
        }

        TrackHelper.syncTrackLists(viewModel, audioTracks, subtitleTracks)

        // Without video tracks the loading overlay is hidden instead of the video overlay being
        // refreshed.
        if (viewModel.hasVideoTracks) {
            PlayerUtils.refreshVideoOverlay(viewModel)
        } else {
            PlayerUtils.hideLoadingOverlay(viewModel)
        }

        TrackHelper.refreshTrackSelection(viewModel)

        // SSA/ASS subtitle detection: checks both the mapped mimeType and the raw codec string.
        // The player is reinitialized at most once, when the demuxer bypass state has to flip.
        if (!viewModel.ssaReinitDone) {
            ssaSearch@ for (group in tracks.groups) {
                if (group.type != C.TRACK_TYPE_TEXT) continue
                for (i in 0 until group.length) {
                    val f = group.getTrackFormat(i)
                    val mt = f.sampleMimeType
                    // A track counts as SSA when its MIME type is the SSA type, or when any
                    // comma-separated, trimmed entry of its codecs string names SSA or ASS. For
                    // example, codecs s_text/ass matches.
                    val isSsa = mt == MimeTypes.TEXT_SSA || f.codecs?.split(',')?.asSequence()?.map { it.trim() }?.any { c ->
                        c == MimeTypes.TEXT_SSA ||
                            c == "s_text/ass" || c == "s_text/ssa" ||
                            c.endsWith("/x-ssa")
                    } == true
                    if (isSsa) {
                        // The search stops at the first SSA track found in any text group.
                        viewModel.hasSsaSubtitles = true
                        break@ssaSearch
                    }
                }
            }
            // The wanted bypass state is compared with the current one, and the callback returns
            // when they already match.
            val demuxerBypass = viewModel.ssaDemuxerBypassEnabled && viewModel.hasSsaSubtitles
            val bypassActive = viewModel.demuxerBypassActive
            if (demuxerBypass == bypassActive) return
            // Turning the bypass off needs all of these: the bypass active, DV conversion active,
            // and a video codec matching reinitCodecRegex. Otherwise the current bypass is left as
            // it is.
            if (!demuxerBypass) {
                if (!bypassActive || !viewModel.dv7DoviActive) return
                var codecMatched = false
                codecSearch@ for (g in tracks.groups) {
                    if (g.type != C.TRACK_TYPE_VIDEO) continue
                    for (i in 0 until g.length) {
                        val c = g.getTrackFormat(i).codecs?.lowercase(Locale.US).orEmpty()
                        if (TrackHelper.reinitCodecRegex.containsMatchIn(c)) {
                            codecMatched = true
                            break@codecSearch
                        }
                    }
                }
                if (!codecMatched) return
            }
            // Without a player nothing is reinitialized and ssaReinitDone stays false, so a later
            // track change can try again.
            val ctrl = viewModel.player ?: return
            val posMs = ctrl.currentPosition.takeIf { it > 0L }
            // The pending bypass and ssaReinitDone are set before the launch, so a track update
            // during reinitialization does not start a second one.
            viewModel.pendingDemuxerBypass = demuxerBypass
            viewModel.ssaReinitDone = true
            // The current position, or the resume position when the current one is not positive,
            // becomes the pending seek that the next READY applies.
            viewModel._uiState.update { state ->
                state.copy(
                    showLoadingOverlay = state.loadingOverlayEnabled,
                    pendingSeekPositionMs = posMs ?: state.resumePositionMs
                )
            }
            viewModel.scope.launch { viewModel.reinitializePlayer() }
        }
    }

    /**
     * Records the decoded video resolution once it is known.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // A zero width or height, reported while the size is unknown, is ignored. Valid values
        // overwrite the track-derived width and height set in onTracksChanged.
        if (videoSize.width > 0 && videoSize.height > 0) {
            viewModel.originalVideoWidth = videoSize.width
            viewModel.originalVideoHeight = videoSize.height
            Log.d("PlayerViewModel", "onVideoSizeChanged: updated resolution to ${videoSize.width}x${videoSize.height}")
        }
    }

}
