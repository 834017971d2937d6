/*
 * Launches one stream-list load for a video in the view model's scope and returns its Job. It
 * resets the per-request fields and, for forced or reset loads, clears the source list. It then
 * suspends while StreamResultCollector consumes the repository's stream flow. Once the flow
 * completes it flips resolvingSource, turns chips still loading into errors and, if any were
 * turned, replaces loadJob with a new coroutine that runs playbackStep24.
 */
package app.player

import app.ui5.DownloadStatus
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Loads the stream list for one video and marks addons that never answered as failed. */
internal fun PlayerViewModel.startLoadCoroutine(
    requestId: String,
    forceRefresh: Boolean,
    resetList: Boolean,
    videoId: String,
    contentType: String,
    isAutoPlay: Boolean,
    season: Int?,
    episode: Int?,
): Job = scope.launch {
    // These fields are set before the first suspension point, so they hold from the start of the
    // load.
    activeVideoId = requestId
    resolvingSource = false
    // Only forced or reset loads clear retainedPlayIds, matching the list reset below.
    if (forceRefresh || resetList) retainedPlayIds = emptySet()
    // A forced or reset load starts from an empty source list; otherwise the old results stay visible.
    _uiState.update {
        it.copy(
            isLoadingStreams = true,
            streamsError = null,
            streams = if (!forceRefresh && !resetList) it.streams else emptyList(),
            selectedAddon = if (!forceRefresh && !resetList) it.selectedAddon else null,
            availableAddons = if (!forceRefresh && !resetList) it.availableAddons else emptyList(),
            visibleStreams = if (!forceRefresh && !resetList) it.visibleStreams else emptyList(),
            sourceChips = if (!forceRefresh && !resetList) it.sourceChips else emptyList(),
        )
    }

    val orderedAddons = loadOrderedAddons(videoId)
    val orderedAddonNames = orderedAddons.map { it.displayName }
    val addonNameSet = orderedAddonNames.toSet()
    // Server labels for the same content type and video are handed to the collector as its
    // starting streams.
    val initialStreams = serverStreams.serverLabelsFor(contentType, videoId)
    // A mutable flag handed to the collector by reference, so its value persists across emissions.
    val firstPlayableHandled = Ref.BooleanRef()

    // Auto-play loads skip preloading.
    if (!isAutoPlay) preloadStreams(contentType, videoId, orderedAddons)

    // collect suspends until the flow completes, so everything below runs only after the last
    // result.
    streamRepository.getStreams(contentType, videoId, season, episode, forceRefresh).collect(
        StreamResultCollector(
            orderedAddonNames,
            initialStreams,
            this@startLoadCoroutine,
            firstPlayableHandled,
            season,
            episode,
            addonNameSet,
            isAutoPlay,
        )
    )

    resolvingSource = true
    // Addons still loading once the flow has finished never answered; show them as failed.
    var hadPendingAddons = false
    // The flag is set inside the update lambda, so the relaunch below happens only when a chip was
    // actually converted.
    _uiState.update { st ->
        if (st.sourceChips.any { it.status == DownloadStatus.LOADING }) {
            // Only LOADING chips become ERROR; chips in any other status are kept as they are.
            val merged = st.sourceChips.map { s ->
                if (s.status == DownloadStatus.LOADING) s.copy(status = DownloadStatus.ERROR) else s
            }
            hadPendingAddons = true
            st.copy(sourceChips = merged)
        } else {
            st
        }
    }

    if (hadPendingAddons) {
        // The previous loadJob is cancelled before it is replaced, so only one such follow-up job
        // is referenced.
        loadJob?.cancel()
        loadJob = scope.launch {
            playbackStep24()
        }
    }
}
