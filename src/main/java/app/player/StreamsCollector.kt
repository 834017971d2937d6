/*
 * Collects stream load results into the player view model's UI state. A loaded result is arranged,
 * flattened, optionally merged with existing streams, given carried-over badges, filtered by the
 * selected addon and capped at 100 for display. It may then start one auto-selection task, guarded
 * by a shared boolean ref, and launch metadata loading for addons not yet processed. Error and
 * loading results only change the loading flag and error message.
 */
package app.player

import app.addons.AddonMetadataLoader
import app.data.LoadResult
import app.data.MetaError
import app.data.MetaLoaded
import app.data.MetaLoading
import app.streams.arrangeStreams
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StreamsCollector(
    val addonOrder: List<String>,
    val excludedAddons: Set<String>,
    val viewModel: PlayerViewModel,
    val autoSelectStarted: Ref.BooleanRef,
    val season: Int?,
    val episode: Int?,
    val selectionKeys: Set<String>,
    val append: Boolean
) : FlowCollector<LoadResult<List<AddonStreams>>> {
    override suspend fun emit(value: LoadResult<List<AddonStreams>>) {
        when (value) {
            is MetaLoaded -> {
                // The arranged groups feed both the flat stream list and the addon name list, so
                // both follow the same order.
                val aggregated = arrangeStreams(value.data, addonOrder, excludedAddons)
                val filteredStreams = ArrayList<Stream>()
                for (addonStreams in aggregated) {
                    filteredStreams.addAll(addonStreams.streams)
                }

                val loadedAddonNames = ArrayList<String>()
                for (addonStreams in aggregated) {
                    loadedAddonNames.add(addonStreams.addonName)
                }

                viewModel._uiState.update { playerUiState ->
                    var streams: List<Stream> = filteredStreams

                    // Old streams are keyed first and new ones second, so a new stream with a
                    // known key replaces the old value in its old position, and unknown keys go to
                    // the end.
                    if (append && playerUiState.streams.isNotEmpty()) {
                        val merged = LinkedHashMap<Any?, Stream>()
                        for (stream in playerUiState.streams) {
                            merged[streamKey(stream)] = stream
                        }
                        for (stream in filteredStreams) {
                            merged[streamKey(stream)] = stream
                        }
                        streams = merged.values.toList()
                    }

                    // Badges of earlier streams carry over to matching streams that have none
                    val badgeMap = playerUiState.streams
                        .filter { it.badges.isNotEmpty() }
                        .associateBy { badgeKey(it) }

                    // A stream keeps its own badges if it has any. An old badged stream and a new
                    // bare one with the same badgeKey yield the new stream with the old badges.
                    if (badgeMap.isNotEmpty()) {
                        streams = streams.map { stream ->
                            val match = badgeMap[badgeKey(stream)]
                            if (match != null && stream.badges.isEmpty()) {
                                stream.copy(badges = match.badges)
                            } else {
                                stream
                            }
                        }
                    }

                    val addonNames = playerUiState.availableAddons
                    // Appending keeps old names first and drops duplicates, so [A,B] plus [B,C]
                    // gives [A,B,C].
                    val updatedAddonNames = if (append && addonNames.isNotEmpty()) {
                        (addonNames + loadedAddonNames).distinct()
                    } else {
                        loadedAddonNames
                    }

                    val filteredForAddon = playerUiState.selectedAddon
                    val visibleStreams = if (filteredForAddon != null) {
                        streams.filter { it.addonName == filteredForAddon }
                    } else {
                        streams
                    }

                    // allStreams holds the full addon-filtered list, while visibleStreams gets at
                    // most its first 100, so 250 streams render as 100.
                    viewModel.allStreams = visibleStreams
                    val renderedSubset = if (visibleStreams.size > 100) {
                        visibleStreams.subList(0, 100)
                    } else {
                        visibleStreams
                    }

                    val newRemaining = remainingAddons(playerUiState.pendingAddons, aggregated.map { it.addonName })
                    playerUiState.copy(
                        isLoadingStreams = false,
                        streamsError = null,
                        streams = streams,
                        visibleStreams = renderedSubset,
                        availableAddons = updatedAddonNames,
                        pendingAddons = newRemaining
                    )
                }

                // Only the first batch with a candidate starts selection, and it checks this batch
                // alone rather than the merged list.
                if (!autoSelectStarted.element && filteredStreams.isNotEmpty() && filteredStreams.any { stream -> isAutoSelectCandidate(stream) }) {
                    autoSelectStarted.element = true
                    viewModel.scope.launch(
                        block = StreamSelectionTask(viewModel, filteredStreams, season, episode, selectionKeys, 1)
                    )
                }

                // This reads the state after the update, so appended names count too.
                val missingAddons = viewModel._uiState.value.availableAddons
                    .filter { addonName -> addonName !in viewModel.processedAddons }
                if (missingAddons.isNotEmpty()) {
                    viewModel.addonJob = viewModel.scope.launch(
                        Dispatchers.Default,
                        block = AddonMetadataLoader(missingAddons, viewModel)
                    )
                }
            }
            is MetaError -> {
                // Streams stay as they were.
                viewModel._uiState.update {
                    it.copy(isLoadingStreams = false, streamsError = value.message)
                }
            }
            MetaLoading -> {
                viewModel._uiState.update { it.copy(isLoadingStreams = true) }
            }
        }
    }
}
