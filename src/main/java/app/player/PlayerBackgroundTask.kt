package app.player

import android.os.SystemClock
import android.util.Log
import androidx.media3.common.Player
import com.sysalin.tv.domain.model.Subtitle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlin.ranges.coerceAtLeast

// Flags a loading timeout if playback still has not started after 45 seconds.
internal suspend fun PlayerRuntimeController.runLoadingTimeoutCheck() {
    delay(45000L)
    val state = _uiState.value
    // The notice is raised only when all four conditions hold: still buffering, playbackStarted
    // not set, no error, and the initial load. A later rebuffer or a failed load leaves the state
    // untouched.
    if (state.isBuffering && !playbackStarted && state.error == null && state.isInitialLoad) {
        // Elapsed time is measured on the same monotonic clock as loadingStartedAtMs and clamped
        // at zero, so a start later than now gives 0. For example, a start at 1000 ms and now at
        // 46500 ms gives 45500.
        val elapsedMs = (SystemClock.elapsedRealtime() - state.loadingStartedAtMs).coerceAtLeast(0L)
        _uiState.update {
            it.copy(
                showLoadingTimeoutNotice = true,
                loadingElapsedMs = elapsedMs
            )
        }
    }
}

internal suspend fun PlayerRuntimeController.runUiTypedCollector() {
    // Events are handed to onPlaybackEvent one at a time in order. collect keeps suspending until
    // the calling coroutine is cancelled or the flow completes.
    playbackEventSource.events.collect { event ->
        onPlaybackEvent(event)
    }
}

internal suspend fun PlayerRuntimeController.runPlayerSettingsCollector() {
    // Every settings emission, the first one included, is forwarded to onPlayerSettingsChanged.
    playerSettingsDataStore.getSettings().collect { settings ->
        onPlayerSettingsChanged(settings)
    }
}

internal suspend fun PlayerRuntimeController.runPlaybackStartCheck() {
    delay(5000L)
    // If no player exists when the delay ends, the check returns without marking anything.
    val currentPlayer = player ?: return
    // Both conditions are required, so a READY player with isPlaying false, such as a paused one,
    // is not marked as started.
    if (currentPlayer.playbackState == Player.STATE_READY && currentPlayer.isPlaying) {
        markPlaybackStarted()
    }
}

internal suspend fun PlayerRuntimeController.fetchAddonSubtitles() {
    // Before fetching, any known availableSubtitles are shown through the visibility filter, the
    // loading flag is set and an earlier error is cleared. With none known, the previous list
    // stays.
    _uiState.update {
        it.copy(
            addonSubtitles = if (availableSubtitles.isNotEmpty()) filterVisibleSubtitles(availableSubtitles) else it.addonSubtitles,
            isLoadingSubtitles = true,
            subtitlesError = null
        )
    }
    try {
        // The callback publishes partial results while the fetch runs, and the returned list is
        // the final set.
        val fetched: List<Subtitle> = fetchSubtitlesFromAddons { subtitles ->
            publishPartialAddonSubtitles(subtitles)
        }
        val filtered = filterVisibleSubtitles(fetched)
        Log.d(
            "PlayerViewModel",
            "fetchAddonSubtitles done: ${fetched.size} subs, visible=${filtered.size}, persistedPref=${subtitleSelectionMemory?.persistedPreference()?.javaClass?.simpleName}"
        )
        _uiState.update {
            it.copy(
                addonSubtitles = filtered,
                isLoadingSubtitles = false
            )
        }
        // A subtitle waiting to be restored is handled first and can bypass the normal selection
        // below.
        val pendingSubtitle = pendingRestoreSubtitle
        if (pendingSubtitle != null) {
            // Prefer the exact subtitle, otherwise fall back to one in the same language.
            val match = filtered.firstOrNull { it.id == pendingSubtitle.id }
                ?: filtered.firstOrNull { SubtitleLanguageMatcher.isSameLanguage(it.lang, pendingSubtitle.lang) }
            // On a match, the embedded track index is set to -1 so only the addon subtitle is
            // marked selected. The early return skips applySubtitleSelection and
            // refreshSubtitleSelection.
            if (match != null) {
                hasRequestedSubtitleFallback = true
                selectAddonSubtitle(match)
                _uiState.update {
                    it.copy(
                        selectedSubtitleTrackIndex = -1,
                        selectedAddonSubtitle = match
                    )
                }
                return
            }
        }
        // With no pending restore, or no match for it, selection is recomputed from the current
        // embedded tracks and selected index, then refreshed.
        applySubtitleSelection(_uiState.value.subtitleTracks, _uiState.value.selectedSubtitleTrackIndex)
        refreshSubtitleSelection()
    } catch (e: Exception) {
        // Any exception ends loading and stores its message as subtitlesError. The list falls back
        // to the filtered availableSubtitles, as at the start.
        _uiState.update {
            it.copy(
                addonSubtitles = if (availableSubtitles.isNotEmpty()) filterVisibleSubtitles(availableSubtitles) else it.addonSubtitles,
                isLoadingSubtitles = false,
                subtitlesError = e.message
            )
        }
    }
}

internal suspend fun PlayerRuntimeController.runStreamSelectionCollector() {
    // collectLatest cancels a still running onStreamSelectionChanged when a newer selection
    // arrives, so only the newest one is handled to completion.
    streamSelectionSource.selection.collectLatest { selection ->
        onStreamSelectionChanged(selection)
    }
}

internal suspend fun PlayerRuntimeController.runTrackPreferenceCollector() {
    // distinctUntilChanged drops consecutive equal values, so the sequence A, A, B triggers only
    // two calls.
    trackPreferenceSource.values
        .distinctUntilChanged()
        .collect { value ->
            onTrackPreferencesChanged(value)
        }
}

internal suspend fun PlayerRuntimeController.runLocalSettingsCollector() {
    // Equal repeated values are not filtered here, and every emission is forwarded.
    localSettingsSource.values.collect { value ->
        onLocalSettingsChanged(value)
    }
}

// Hides the controls after 3 seconds unless a dialog or panel is open.
internal suspend fun PlayerRuntimeController.runControlsAutoHide() {
    delay(3000L)
    // Any one of these dialogs, panels or overlays being open keeps the controls visible. The
    // check runs once after the delay and is not retried.
    if (_uiState.value.showControls &&
        !_uiState.value.showAudioDialog &&
        !_uiState.value.showSubtitleDialog &&
        !_uiState.value.showSubtitleStylePanel &&
        !_uiState.value.showEpisodesPanel &&
        !_uiState.value.showAspectRatioPanel &&
        !_uiState.value.showSourcesPanel &&
        !_uiState.value.showSpeedPanel &&
        !_uiState.value.showMoreOptionsPanel &&
        !_uiState.value.showSubtitleDelayOverlay &&
        !_uiState.value.showPlaybackInfoOverlay
    ) {
        _uiState.update { it.copy(showControls = false) }
    }
}

// Shows the pause overlay after the configured delay when nothing else is on screen.
internal suspend fun PlayerRuntimeController.runPauseOverlayTimer() {
    delay(pauseOverlayDelayMs)
    val state = _uiState.value
    // This is the same set of panels that blocks auto-hide, and any one of them being open
    // suppresses the pause overlay.
    val hasOpenOverlay = state.showSubtitleDialog ||
        state.showSubtitleStylePanel ||
        state.showEpisodesPanel ||
        state.showAspectRatioPanel ||
        state.showMoreOptionsPanel ||
        state.showSubtitleDelayOverlay ||
        state.showAudioDialog ||
        state.showPlaybackInfoOverlay ||
        state.showSpeedPanel ||
        state.showSourcesPanel
    // The overlay appears only when controls are already hidden, playback is paused and there is
    // no error. showControls is written false again together with showPauseOverlay.
    if (!state.showControls && state.isPaused && state.error == null && !hasOpenOverlay) {
        _uiState.update {
            it.copy(
                showControls = false,
                showPauseOverlay = true
            )
        }
    }
}

/**
 * Exposes preparePlayback as a suspend runner with the same receiver as the other tasks here.
 */
internal suspend fun PlayerRuntimeController.runPlaybackPreparation() {
    preparePlayback()
}
