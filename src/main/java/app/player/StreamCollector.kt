/*
 * Turns each stream load result into an update of the view model's UI state. A loaded result is
 * aggregated per addon, flattened, filtered to the selected addon and written in one update. It
 * may then start auto-play, and it restarts the stream-details job. Errors and loading touch only
 * the error and loading fields, leaving earlier streams in place.
 */
package app.player

import app.data.MetaLoading
import app.data.LoadResult
import app.data.MetaError
import app.data.MetaLoaded
import app.media.StreamAggregator
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Video
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StreamCollector(
    private val addons: List<Any>,
    private val addonNames: Set<String>,
    private val viewModel: PlayerViewModel,
    private val autoPlayed: Ref.BooleanRef,
    private val video: Video,
    private val preferredAddons: Set<String>
) : FlowCollector<LoadResult<*>> {

    override suspend fun emit(value: LoadResult<*>) {
        when (value) {
            is MetaLoaded -> {
                val aggregated = StreamAggregator.aggregate(value.data as List<AddonStreams>, addons, addonNames)
                val flatStreams = aggregated.flatMap { it.streams }
                val addonOrder = aggregated.map { it.addonName }

                val appScope = viewModel.scope
                val selectedAddon = viewModel.uiState.value.selectedAddon
                val visibleStreams =
                    if (selectedAddon != null) flatStreams.filter { it.addonName == selectedAddon }
                    else flatStreams

                // availableAddons is replaced by this result's order, while addonOrder merges that
                // order with the previous one.
                viewModel._uiState.update { state ->
                    state.copy(
                        streamsLoading = false,
                        streamsError = null,
                        streams = flatStreams,
                        visibleStreams = visibleStreams,
                        availableAddons = addonOrder,
                        addonOrder = PlayerActions.mergeAddonOrder(
                            state.addonOrder,
                            aggregated.map { it.addonName }
                        )
                    )
                }

                val season = video.season
                val episode = video.episode
                // Auto-play only once, as soon as a playable stream has arrived.
                if (!autoPlayed.element && flatStreams.isNotEmpty()) {
                    if (flatStreams.any { PlayerActions.isPlayable(it) }) {
                        autoPlayed.element = true
                        appScope.launch {
                            viewModel.autoPlayStream(
                                flatStreams,
                                season,
                                episode,
                                preferredAddons
                            )
                        }
                    }
                }

                // Cancelling the previous job first keeps at most one details update from this
                // field running, on the Default dispatcher.
                viewModel.collectJob?.cancel()
                viewModel.collectJob = appScope.launch(Dispatchers.Default) {
                    viewModel.updateStreamDetails()
                }
            }
            is MetaError -> {
                // Streams from an earlier load are kept, and only the message and loading flag
                // change.
                viewModel._uiState.update {
                    it.copy(streamsError = value.message, streamsLoading = false)
                }
            }
            MetaLoading -> {
                viewModel._uiState.update { it.copy(streamsLoading = true) }
            }
        }
    }
}
