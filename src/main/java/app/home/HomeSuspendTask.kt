/*
 * Suspending helpers for Home and player coroutines: a timed gate release, focus retries and
 * probes, parallel watched-state sync, subtitle cue loading, list scrolling and playback polling.
 * The helpers share no state with each other, and each works only on the holders, view model state
 * or callbacks passed to it. Subtitle loading first publishes a loading state. It applies its
 * result only if the selected subtitle's key still equals the one it started with, so a stale load
 * does not overwrite a newer selection.
 */
package app.home

import android.util.Log

import androidx.media3.exoplayer.ExoPlayer

import app.mediaserver.ServerItemRef
import app.mediaserver.ServerWatchMark
import app.mediaserver.WatchedSyncer
import app.player.CatalogEntry
import app.player.PlayerViewModel
import app.player.SubtitleFetcher
import app.player.LenientSubtitleParser
import app.player.scrollToIndex
import app.ui.ContinueWatchingSync

import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.Subtitle
import tmdb.TmdbEntityRail

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.update

/**
 * Releases the gate after 5 seconds unless it has already been released,
 * logging the Home state at that moment.
 */
internal suspend fun releaseHomeGate(
    homeState: h1.k1_2<HomeUiState>,
    gate: h1.k1_2<Boolean>,
    cwResolved: h1.k1_2<Boolean>,
    enabled: Boolean
) {
    kotlinx.coroutines.delay(5000)
    // If the gate was opened during the wait, nothing is logged or written.
    if (gate.value) return
    val isLoading = homeState.value.isLoading
    val cwWaiting = cwResolved.value
    val catalogCount = homeState.value.catalogRows.size
    Log.d("HomeGate", "RELEASE timeout: isLoading=$isLoading cwResolved=$cwWaiting catalogs=$enabled cwItems=$catalogCount")
    gate.value = true
}

/**
 * Requests focus on [target]; if that throws, tries once more about a frame later.
 */
internal suspend fun retryFocus(enabled: Boolean, target: c2.a0_2) {
    if (enabled) return
    // Any throwable from the first request is caught, and a failure of the second attempt is
    // caught and ignored.
    runCatching { target.a() }.getOrElse {
        kotlinx.coroutines.delay(16)
        runCatching { target.a() }
    }
}

/**
 * Syncs watched-state marks in parallel, one job per (entity, mark) pair,
 * and returns the non-null results.
 */
internal suspend fun syncWatchedMarks(
    scope: CoroutineScope,
    pairs: List<Pair<ServerItemRef, ServerWatchMark>>,
    syncer: WatchedSyncer,
    enabled: Boolean,
) = pairs.map { (entity, mark) ->
        scope.async {
            // Each pair runs in its own async job in the given scope. Cancellation is rethrown,
            // while other failures are logged and become null, which filterNotNull drops, so one
            // failed sync does not fail the rest.
            runCatching { syncer.syncDown(entity, mark, enabled) }
                .onFailure { if (it is CancellationException) throw it; Log.w("Watched", "syncDown failed: ${it.message}") }
                .getOrNull()
        }
    }.awaitAll().filterNotNull()

internal suspend fun loadSubtitleCues(
    viewModel: PlayerViewModel,
    subtitle: Subtitle,
    key: String,
    isActive: Boolean
) {
    // Before fetching, existing cues and the selected cue are cleared only when isActive is true,
    // so otherwise the old cues stay visible. The anchor and the error are always reset, and the
    // source is set to key.
    viewModel.uiState.update {
        it.copy(
            subtitleCues = if (isActive) emptyList() else it.subtitleCues,
            selectedSubtitleCue = if (isActive) null else it.selectedSubtitleCue,
            subtitleCueAnchor = null,
            isLoadingSubtitleCues = true,
            subtitleCuesError = null,
            subtitleCuesSource = key
        )
    }
    try {
        val content = SubtitleFetcher.fetch(viewModel, subtitle.url, subtitle.lang, subtitle.headers)
        // Cues with blank text are removed. If none remain, the empty list is still stored and the
        // error is set to the no-lines message.
        val cues = LenientSubtitleParser.parse(content, subtitle.url).filter { it.text.isNotBlank() }
        // Drop the result if another subtitle was selected meanwhile
        if (viewModel.uiState.value.selectedSubtitle?.let { SubtitleFetcher.keyOf(it) } != key) return
        viewModel.uiState.update {
            it.copy(isLoadingSubtitleCues = false, subtitleCues = cues, subtitleCuesError = if (cues.isEmpty()) viewModel.appContext.getString(R.string.subtitle_timing_file_no_lines) else null, subtitleCuesSource = key)
        }
    } catch (e: Exception) {
        // Cancellation is rethrown, so a cancelled load ends without writing a failure state.
        if (e is CancellationException) throw e
        // This is the same stale check as the success path: an error for a subtitle that is no
        // longer selected is discarded.
        if (viewModel.uiState.value.selectedSubtitle?.let { SubtitleFetcher.keyOf(it) } != key) return
        val msg = e.message ?: viewModel.appContext.getString(R.string.subtitle_timing_load_lines_failed)
        viewModel.uiState.update {
            it.copy(isLoadingSubtitleCues = false, subtitleCues = emptyList(), subtitleCuesError = msg, subtitleCuesSource = key)
        }
    }
}

internal suspend fun scrollToSubtitle(
    entries: List<CatalogEntry>,
    state: g0.e0_2,
    key: String?,
    shouldScroll: Boolean
) {
    if (!shouldScroll) return
    // indexOfFirst returns -1 when no entry's key equals key, and in that case nothing scrolls.
    val index = entries.indexOfFirst { it.key == key }
    if (index >= 0) state.scrollToIndex(index)
}

/**
 * When expanding, marks the gate and moves focus to [expand]; otherwise moves
 * focus to [collapse] if the gate was set.
 */
internal suspend fun syncFocusOnSwitch(
    gate: h1.k1_2<Boolean>,
    expand: c2.a0_2,
    collapse: c2.a0_2,
    isExpanded: Boolean
) { if (isExpanded) { gate.value = true; ContinueWatchingSync.probe(2, expand) } else if (gate.value) ContinueWatchingSync.probe(2, collapse) }

/**
 * Probing runs only when enabled and the rail has items, and onDone runs only if the probe returns
 * true.
 */
internal suspend fun syncRailFocus(
    enabled: Boolean,
    rail: TmdbEntityRail,
    target: c2.a0_2,
    onDone: () -> Unit
) { if (enabled && rail.items.isNotEmpty()) if (ContinueWatchingSync.probe(2, target)) onDone() }

/**
 * Reports position and duration every 250 ms while [active]; reports (0, 0) once otherwise.
 */
internal suspend fun pollPlayback(player: ExoPlayer?, active: Boolean, onProgress: h1.k1_2<(Long, Long) -> Unit>) {
    // A null player reports nothing, not even the zero reset.
    player ?: return
    while (true) {
        // Because active is a fixed argument, an active call loops until its coroutine is
        // cancelled. An inactive call reports zeros once and returns.
        if (!active) { onProgress.value(0L, 0L); break }
        val position = player.currentPosition.coerceAtLeast(0L)
        // Non-positive durations, such as an unknown duration, are reported as 0, and a negative
        // position is clamped, so -5 becomes 0.
        val duration = player.duration.takeIf { it > 0L } ?: 0L
        onProgress.value(position, duration)
        kotlinx.coroutines.delay(250)
    }
}
