/*
 * Keeps this player aligned with a shared party. A loop polls every 250 ms and reads the party and
 * its playback record, announces media and stream changes, reports a status, and corrects the
 * player's position, pause state and speed. Large drift is corrected with a seek. Small drift gets
 * a temporary 5% rate change, tracked in pendingSpeed, which clearPendingSpeed undoes by restoring
 * the party's rate. The other helpers build the media request and the shared stream, manage the
 * out-of-sync and message state, and open or close the party panel; startPartySync runs the loop
 * next to the event observer.
 */
package app.player

import androidx.media3.exoplayer.SeekParameters
import app.party2.NoCorrection
import app.party2.PartyMedia
import app.party2.PartyPlayback
import app.party2.PartySource
import app.party2.PartyStatus
import app.party2.PartyStream
import app.party2.PartyUtil
import app.party2.RateCorrection
import app.party2.SeekCorrection
import app.partysync.expectedPositionMs
import com.manitux.nuviotv.R
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Poll interval of the sync loop; every check and timer below advances only once per tick.
 */
val quickDelay: Duration = 250.milliseconds
/**
 * Buffering must last longer than this before Buffering is reported instead of Ready, so brief
 * rebuffers stay invisible to the party.
 */
val bufferingThreshold: Duration = 1000.milliseconds
/**
 * How long the local play/pause state may differ from the party before it is resolved.
 */
val stallTimeout: Duration = 1200.milliseconds
/**
 * Drift correction waits this long after any seek or newly applied update, letting the player
 * settle first.
 */
val seekCooldown: Duration = 2500.milliseconds
/**
 * Minimum gap between two drift corrections.
 */
val seekInterval: Duration = 500.milliseconds

/**
 * Loop-local state survives across ticks and is lost when the loop ends. The loop ends on
 * cancellation or when the party disappears, and the finally block always restores any nudged
 * speed.
 */
suspend fun PlayerViewModel.runSyncLoop() {
    val timeSource = TimeSource.Monotonic
    var bufferingSince: TimeMark? = null
    var stateMismatchSince: TimeMark? = null
    var lastSeekMark: TimeSource.Monotonic.ValueTimeMark? = null
    var wasSwitching = false
    var lastCorrectionMark: TimeSource.Monotonic.ValueTimeMark? = null
    // Sequence number and member id of the last playback update acted on; setting it to null makes
    // the next tick reapply the current update as a first, forced one.
    var lastAppliedUpdate: Pair<Long, String?>? = null
    // Last status triple sent, so identical reports are not resent every tick.
    var lastReportedStatus: Triple<PartyStatus, String, Long?>? = null
    var lastSharedStream: PartyStream? = null
    // True after a seek made while playing, so the next correction can measure where that seek
    // landed and calibrate seekOffsetMs.
    var seekPending = false
    // Learned latency compensation added to seek targets while playing
    var seekOffsetMs = 0L
    // Guards the one-time publishing of this player's state when the party has no playback record
    // yet.
    var hasPublished = false
    var wasReady = false
    var wasOutOfSync = false
    try {
        while (coroutineContext.isActive) {
            delay(quickDelay)
            // Leaving the party exits the loop rather than skipping a tick.
            val party = partyManager.partyState.value.party ?: break
            val shareStreams = party.sharing
            val media = party.media
            val uiState = _uiState.value
            val mediaKey = requestKey()
            val previousKey = partySyncMediaKey
            if (previousKey != mediaKey) {
                partySyncMediaKey = mediaKey
                // The out-of-sync flag belonged to the previous media, so it is cleared on every
                // media change.
                setPartyOutOfSync(false)
                // The party was on the media this player just left, so announce the new one
                if (previousKey != null && media.buildMediaKey() == previousKey) {
                    partyManager.publishMedia(buildRequest(), 0L)
                }
            }

            // A null stream also covers losing control or turning sharing off; lastSharedStream
            // then becomes null without a share call.
            val stream = if (party.canControl && shareStreams) buildSourceInfo() else null
            // Shares only on change, and runs in the manager's scope so the tick does not wait for
            // it.
            if (stream != lastSharedStream) {
                if (party.canControl && shareStreams) {
                    partyManager.managerScope.launch { partyManager.shareStream(stream) }
                }
                lastSharedStream = stream
            }

            // Detects the tick on which a stream switch finishes; the party update is then
            // reapplied to the new stream.
            val switchingEnded = wasSwitching && !isStreamSwitching
            wasSwitching = isStreamSwitching
            if (switchingEnded) {
                lastAppliedUpdate = null
            }
            val ready = isPlayerReady
            // Likewise, the update is reapplied when the player first becomes ready.
            if (ready && !wasReady) {
                lastAppliedUpdate = null
            }
            val currentSpeed = uiState.playbackSpeed
            val ended = playbackEnded
            val error = uiState.error
            // Loading counts as buffering for both status and correction.
            val isBuffering = uiState.isBuffering || uiState.isLoading

            // How far this player lags behind the party while it is out of sync
            val lagPlayback = partyManager.playback.value
                ?.takeIf { uiState.partyOutOfSync && media.buildMediaKey() == mediaKey }
            // Only computed while out of sync on the party's media; a positive value means the
            // party is ahead of this player.
            val behindMs: Long? = if (lagPlayback != null) {
                val position = currentPositionMs()
                if (position != null) {
                    val now = partyManager.clock.getServerTimeMs()
                    val duration = durationMs().coerceAtLeast(0L)
                    var expected = lagPlayback.positionMs
                    if (!lagPlayback.paused) {
                        // Extrapolates a playing party: 10000 ms stored, 2000 ms since it was set (at),
                        // at rate 1.5 gives 13000. The result is clamped to the duration only when
                        // the duration is known (above 0).
                        expected += ((now - lagPlayback.at).coerceAtLeast(0L) * lagPlayback.rate).toLong()
                    }
                    var target = expected.coerceAtLeast(0L)
                    if (duration > 0L) {
                        target = target.coerceAtMost(duration)
                    }
                    target - position
                } else {
                    null
                }
            } else {
                null
            }

            // Status priority: an error or stream switch gives Browsing, then Behind, Loading,
            // Buffering past the threshold, and finally Ready. bufferingSince is cleared only in
            // the Ready branch.
            val status = if (error == null && !isStreamSwitching) {
                when {
                    behindMs != null -> PartyStatus.Behind
                    !isPlayerReady -> PartyStatus.Loading
                    isBuffering && !ended -> {
                        val since = bufferingSince ?: timeSource.markNow().also { bufferingSince = it }
                        if (since.elapsedNow() > bufferingThreshold) PartyStatus.Buffering else PartyStatus.Ready
                    }
                    else -> {
                        bufferingSince = null
                        PartyStatus.Ready
                    }
                }
            } else {
                PartyStatus.Browsing
            }

            // Lag is reported rounded to 5 s steps so small changes do not spam the party
            val roundedBehind = behindMs?.takeIf { status == PartyStatus.Behind }?.let {
                ((it.coerceAtLeast(0L) + 2500L) / 5000L * 5000L).coerceAtLeast(5000L)
            }
            // Rounding traced: 1000 ms gives 0 and is raised to 5000, 7400 gives 5000, 7600 gives
            // 10000. roundedBehind is null for every status except Behind.
            val report = Triple(status, mediaKey, roundedBehind)
            // A change in status, media key or rounded lag triggers a send; the sent values are
            // captured before launching.
            if (report != lastReportedStatus) {
                val reportedBehind = report.third
                partyManager.managerScope.launch { partyManager.sendStatus(status, mediaKey, reportedBehind) }
            }
            lastReportedStatus = report

            // Each return@sync ends this tick's correction, while wasReady is still updated below.
            run sync@{
                val position = currentPositionMs()
                // Nothing is corrected while the party is on other media, the position is unknown,
                // an error is shown or a stream switch runs; any speed nudge is undone.
                if (media.buildMediaKey() != mediaKey || position == null || error != null || isStreamSwitching) {
                    resetPendingSpeed()
                    return@sync
                }
                val duration = durationMs().coerceAtLeast(0L)
                val playback = partyManager.playback.value
                // With no playback record yet, a ready member that can control publishes its
                // position, speed and pause state once.
                if (playback == null) {
                    if (isPlayerReady && !hasPublished && party.canControl) {
                        partyManager.publishPlayback(currentSpeed, position, !isPlaying())
                        hasPublished = true
                    }
                    return@sync
                }
                // Once a record has existed, a later missing record does not trigger another
                // publish.
                hasPublished = true
                val updatedBy = playback.memberId
                val rate = playback.rate
                val paused = playback.paused
                if (!isPlayerReady) {
                    return@sync
                }

                // The host is never held out of sync.
                if (_uiState.value.partyOutOfSync) {
                    if (party.isHost) {
                        setPartyOutOfSync(false)
                    }
                }
                // While out of sync, the player stays put as long as it is paused locally,
                // buffering, or more than 2000 ms behind. The shown lag updates only when it moves
                // by at least 1000 ms. Being within 2000 ms and playing clears the flag and
                // continues into normal correction.
                if (_uiState.value.partyOutOfSync) {
                    clearPendingSpeed(playback)
                    stateMismatchSince = null
                    val now = partyManager.clock.getServerTimeMs()
                    var expected = playback.positionMs
                    if (!paused) {
                        expected += ((now - playback.at).coerceAtLeast(0L) * rate).toLong()
                    }
                    var target = expected.coerceAtLeast(0L)
                    if (duration > 0L) {
                        target = target.coerceAtMost(duration)
                    }
                    val behind = target - position
                    if (!isPlaying() || isBuffering || behind > 2000L) {
                        val shownBehind = _uiState.value.partyBehindMs
                        if (shownBehind == null || abs(behind - shownBehind) >= 1000L) {
                            _uiState.update { it.copy(partyBehindMs = behind.coerceAtLeast(0L)) }
                        }
                        wasOutOfSync = true
                        return@sync
                    }
                    setPartyOutOfSync(false)
                }
                // On the first tick after catching up, a guest is told, and the current update is
                // reapplied with a forced pause state.
                if (wasOutOfSync) {
                    if (!party.isHost) {
                        showPartyMessage(context.getString(R.string.party_caught_up))
                    }
                    wasOutOfSync = false
                    lastAppliedUpdate = null
                }

                var expectedPosition = expectedPositionMs(playback, partyManager.clock.getServerTimeMs(), duration)
                val update = playback.seq to updatedBy
                // A new update applies the party's pause state, forced on the first one. A seek
                // happens when drift exceeds 500 ms and the update came from another member, is
                // the first, or is paused. Traced: position 10000, expected 10800 and seekOffsetMs
                // 200 give a seek to 11000. The cooldown restarts even when no seek happens, and
                // the rate is applied only when no nudge is active.
                if (update != lastAppliedUpdate) {
                    val firstUpdate = lastAppliedUpdate == null
                    applyPartyPause(paused, firstUpdate)
                    if ((updatedBy != party.memberId || firstUpdate || paused) &&
                        abs(position - expectedPosition) > 500L
                    ) {
                        if (!paused) {
                            expectedPosition += seekOffsetMs
                        }
                        seekTo(expectedPosition, SeekParameters.EXACT)
                        seekPending = !paused
                    }
                    lastSeekMark = timeSource.markNow()
                    if (pendingSpeed == null && abs(currentSpeed - rate) > 0.01f) {
                        applyPartySpeed(rate)
                    }
                    stateMismatchSince = null
                    lastAppliedUpdate = update
                    return@sync
                }

                // No correction while buffering, showing a loading message or ended, and the
                // mismatch timer restarts.
                if (isBuffering || _uiState.value.loadingMessage != null || ended) {
                    stateMismatchSince = null
                    return@sync
                }
                val playing = isPlaying()
                // The play/pause state agrees with the party here: either playing while the party
                // plays, or stopped while it is paused.
                if (playing != paused) {
                    stateMismatchSince = null
                    val seekSettled = lastSeekMark == null || lastSeekMark.elapsedNow() > seekCooldown
                    val correctionDue = lastCorrectionMark == null || lastCorrectionMark.elapsedNow() >= seekInterval
                    if (seekSettled && correctionDue) {
                        lastCorrectionMark = timeSource.markNow()
                        val seekError = position - expectedPosition
                        // Calibrate the seek offset from how far the last seek landed off target
                        if (seekPending && !paused) {
                            // Traced: offset 0 and a seek that landed 400 ms short (seekError
                            // -400) give an offset of 400; landing 300 ms past lowers it by 300.
                            // The result stays within 0 to 3000, and errors of 3000 ms or more are
                            // ignored.
                            if (abs(seekError) < 3000L) {
                                seekOffsetMs = (seekOffsetMs - seekError).coerceIn(0L, 3000L)
                            }
                            seekPending = false
                        }
                        val speedCorrecting = pendingSpeed != null
                        val drift = position - expectedPosition
                        val absDrift = abs(drift)
                        // Paused parties only get a seek beyond 500 ms of drift. While playing,
                        // more than 1500 ms means a seek and anything above the tolerance means a
                        // 5% nudge. The tolerance drops from 250 to 80 ms once nudging, so a
                        // started nudge continues until close. Traced: 400 ms ahead at rate 1.0
                        // gives 0.95.
                        val correction = if (paused) {
                            if (absDrift > 500L) SeekCorrection(expectedPosition) else NoCorrection
                        } else {
                            val tolerance = if (speedCorrecting) 80L else 250L
                            if (absDrift > 1500L) {
                                SeekCorrection(expectedPosition)
                            } else if (absDrift > tolerance) {
                                val factor = if (drift > 0L) 0.95f else 1.05f
                                RateCorrection(rate * factor)
                            } else {
                                NoCorrection
                            }
                        }
                        when (correction) {
                            is SeekCorrection -> {
                                // A seek first ends any nudge, so the seek lands at the party's
                                // rate.
                                clearPendingSpeed(playback)
                                var seekTarget = if (paused) {
                                    correction.positionMs
                                } else {
                                    correction.positionMs + seekOffsetMs
                                }
                                // The offset can push past the end, so the target is clamped when
                                // the duration is known.
                                if (duration > 0L) {
                                    seekTarget = seekTarget.coerceAtMost(duration)
                                }
                                seekTo(seekTarget, SeekParameters.EXACT)
                                lastSeekMark = timeSource.markNow()
                                seekPending = !paused
                            }
                            is RateCorrection -> {
                                // setSpeed is called only when the nudged rate changes; this
                                // branch leaves uiState.playbackSpeed at the party rate.
                                if (pendingSpeed != correction.rate) {
                                    pendingSpeed = correction.rate
                                    setSpeed(correction.rate)
                                }
                            }
                            // Within tolerance the nudge ends and the party's rate is restored.
                            NoCorrection -> clearPendingSpeed(playback)
                        }
                    }
                } else {
                    // Play/pause state differs from the party; resolve it once it persists
                    val since = stateMismatchSince ?: timeSource.markNow().also { stateMismatchSince = it }
                    // After 1200 ms of mismatch the host republishes its own state as
                    // authoritative. A playing guest is forced to match the party's pause. A guest
                    // stopped while the party plays is marked out of sync instead of being
                    // resumed.
                    if (since.elapsedNow() > stallTimeout) {
                        stateMismatchSince = null
                        if (party.isHost) {
                            partyManager.publishPlayback(rate, position, !playing)
                        } else if (playing) {
                            applyPartyPause(paused, true)
                        } else {
                            setPartyOutOfSync(true)
                        }
                    }
                }
            }
            wasReady = ready
        }
    } finally {
        resetPendingSpeed()
    }
}

/**
 * Acts when forced or when the player's playing state differs from the requested one. Without an
 * active player, only pausedByParty and setPaused take effect.
 */
fun PlayerViewModel.applyPartyPause(paused: Boolean, force: Boolean) {
    if (force || isPlaying() != !paused) {
        if (paused) {
            pausedByParty = true
            setPaused(true)
            if (hasActivePlayer()) {
                stopProgressUpdates()
                stopWatchProgressSync()
                showControlsWhilePaused()
                return
            }
        } else {
            pausedByParty = false
            clearPauseOverlay()
            setPaused(false)
            if (hasActivePlayer()) {
                startProgressTracking()
                startWatchProgressSync()
                scheduleControlsHide()
            }
        }
    }
}

/**
 * Updates the UI speed as well, so the loop's currentSpeed comparison sees the new rate.
 */
fun PlayerViewModel.applyPartySpeed(speed: Float) {
    setSpeed(speed)
    _uiState.update { it.copy(playbackSpeed = speed) }
}

/**
 * Both coroutines run in the view model's scope and end when it is cancelled.
 */
fun PlayerViewModel.startPartySync() {
    val scope = scope
    scope.launch { runSyncLoop() }
    scope.launch { observePartyEvents() }
}

/**
 * Does nothing when no nudge is active. Otherwise it restores the party's rate, or the UI speed
 * when there is no playback record.
 */
fun PlayerViewModel.clearPendingSpeed(playback: PartyPlayback?) {
    if (pendingSpeed == null) {
        return
    }
    pendingSpeed = null
    setSpeed(playback?.rate ?: _uiState.value.playbackSpeed)
}

fun PlayerViewModel.resetPendingSpeed() {
    clearPendingSpeed(partyManager.playback.value)
}

/**
 * The episode title falls back to contentName when null or blank, and the description is cut to
 * 600 characters. A missing type or id becomes an empty string, and contentType fills both type
 * and metaType.
 */
fun PlayerViewModel.buildRequest(): PartyMedia {
    val id = contentId
    val state = _uiState
    val mediaTitle = currentEpisodeTitle?.takeIf { !it.isBlank() } ?: contentName
    val description = state.value.description?.take(600)
    val source = PartySource(fileIdx = torrentFileIdx, infoHash = torrentInfoHash, filename = fileName, bingeGroup = bingeGroup, name = addonName, videoSize = videoSize)
    return PartyMedia(
        type = contentType ?: "", metaId = id ?: "", metaType = contentType ?: "", title = state.value.title, season = currentSeason, episode = currentEpisode,
        episodeTitle = mediaTitle, poster = poster, description = description, background = backdrop, logo = logo, videoId = currentVideoId, source = source
    )
}

fun PlayerViewModel.buildSourceInfo(): PartyStream? {
    // Only a remote URL matching URL_PATTERN, not a torrent's, is shared; anything else yields null.
    if (!isLocalFile && !isTorrentStream) {
        val url = streamUrl
        if (PartyUtil.URL_PATTERN.containsMatchIn(url)) {
            return PartyStream(
                mediaKey = requestKey(), url = url, headers = requestHeaders, addonName = addonName ?: "", name = streamName ?: _uiState.value.streamTitle,
                description = streamDescription, filename = fileName, videoSize = videoSize, bingeGroup = bingeGroup
            )
        }
    }
    return null
}

/**
 * Hides the party panel and returns focus to the player.
 */
fun PlayerViewModel.closePartyPanel() {
    _uiState.update { it.copy(isPartyPanelVisible = false) }
    restorePlayerFocus()
}

/**
 * This key is compared with party.media.buildMediaKey() throughout the loop to decide whether the
 * player is on the party's media.
 */
fun PlayerViewModel.requestKey(): String =
    PartyUtil.buildCacheKey(currentSeason, currentEpisode, contentType ?: "", contentId ?: "")

/**
 * True only for a guest whose party is on the same media as this player.
 */
fun PlayerViewModel.isPendingForCurrent(): Boolean {
    val party = partyManager.partyState.value.party
    return party != null && !party.isHost && party.media.buildMediaKey() == requestKey()
}

/**
 * When this player leaves the party's media while the party plays and no other member on that
 * media has a status other than Browsing, it publishes a paused record. The record uses the
 * current position, or the stored one if unknown. Browsing is then sent with no media key.
 */
fun PlayerViewModel.markBrowsing() {
    val party = partyManager.partyState.value.party ?: return
    val media = party.media
    val playback = partyManager.playback.value
    val othersWatching = party.members.mapNotNull { party.presenceOf(it) }.any {
        it.memberId != party.memberId && it.mediaKey == media.buildMediaKey() && it.status != PartyStatus.Browsing
    }
    if (media.buildMediaKey() == requestKey() && playback != null && !playback.paused && !othersWatching) {
        val position = currentPositionMs() ?: playback.positionMs
        partyManager.publishPlayback(playback.rate, position, true)
    }
    val status = PartyStatus.Browsing
    partyManager.managerScope.launch { partyManager.sendStatus(status, null, null) }
}

/**
 * Clearing the flag also clears the shown lag; setting it keeps the last value. Nothing is updated
 * when the flag is unchanged.
 */
fun PlayerViewModel.setPartyOutOfSync(outOfSync: Boolean) {
    if (_uiState.value.partyOutOfSync != outOfSync) {
        _uiState.update { state ->
            state.copy(
                partyOutOfSync = outOfSync,
                partyBehindMs = if (outOfSync) state.partyBehindMs else null
            )
        }
    }
}

/**
 * The previous message job is cancelled before a new one starts, so only the newest job runs.
 */
fun PlayerViewModel.showPartyMessage(text: String) {
    partyMessageJob?.cancel()
    _uiState.update { it.copy(isPartyMessageVisible = true, partyMessage = text) }
    partyMessageJob = scope.launch { hidePartyMessageLater() }
}

/**
 * Shows the controls and closes every other dialog and panel, so the party panel opens alone.
 */
fun PlayerViewModel.openPartyPanel() {
    // The audio and subtitle dialogs follow their menus (PlaybackCoroutine steps 10, 9): the menus close with them.
    playerMenu.showAudioMenu.value = false
    playerMenu.showSubtitleMenu.value = false
    _uiState.update {
        it.copy(
            controlsVisible = true,
            showAudioDialog = false,
            showSubtitleDialog = false,
            showSubtitleStylePanel = false,
            showSubtitleDelayOverlay = false,
            showSpeedPanel = false,
            showAspectRatioPanel = false,
            showEpisodesPanel = false,
            showSourcesPanel = false,
            isPartyPanelVisible = true,
            showMoreOptionsPanel = false
        )
    }
}
