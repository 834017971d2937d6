package app.stream.ui

import app.media.StreamAggregator
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.domain.model.AddonStreams
import kotlin.jvm.internal.Ref
import app.ui.MetaDetailsRelatedLoader
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

/** What each answer of the addons does to the stream screen (StreamStateCollector). */
object StreamSelectionUpdater {
    /**
     * Without [autoSelect], shows [streams] ([show]). With [autoSelect], picks the stream that
     * auto-play plays among those shown, under the player settings ([preferences]), and marks
     * [selected]; none picked leaves it unmarked.
     */
    suspend fun update(
        addons: List<String>,
        filterKeys: Set<String>,
        viewModel: StreamScreenViewModel,
        selected: Ref.BooleanRef,
        streamKey: String?,
        preferences: PlayerSettings,
        streams: List<AddonStreams>,
        autoSelect: Boolean,
    ) {
        if (autoSelect) {
            val stream = StreamAggregator.selectStream(
                viewModel.uiState.value.allStreams, preferences.streamAutoPlayMode, preferences.streamAutoPlayRegex,
                preferences.streamAutoPlaySource, addons.toSet(), preferences.streamAutoPlaySelectedAddons,
                preferences.streamAutoPlaySelectedPlugins, streamKey, false, true,
            ) ?: return
            selected.element = true
            viewModel.uiState.update { it.copy(showDirectAutoPlayOverlay = true, autoPlayStream = stream) }
            return
        }
        show(viewModel, streams, addons, filterKeys)
    }

    /**
     * Shows [streams] at once, the addons in [addons]' order (those of [filterKeys] alone when it
     * names any), the picked addon's filter kept; an addon's streams already resolved stay as they
     * are, the others are resolved at the debrid service in batches (MetaDetailsRelatedLoader.
     * loadAddonStreams). Then, with debrid on, only the torrents that the service holds stay.
     * Answers are shown one at a time, in the order they come; with
     * [onlyIfShowing], only while the screen still shows those streams (a refresh of a list that a
     * later answer has replaced is dropped).
     */
    suspend fun show(
        viewModel: StreamScreenViewModel, streams: List<AddonStreams>, addons: List<String>, filterKeys: Set<String>,
        onlyIfShowing: Boolean = false,
    ) = viewModel.streamsLock.withLock {
        if (onlyIfShowing && viewModel.uiState.value.allStreams.toSet() != streams.flatMap { it.streams }.toSet()) return@withLock
        val shown = viewModel.uiState.value.addonStreams.associateBy { it.addonName }
        val groups = if (onlyIfShowing) streams else streams.map { shown[it.addonName]?.takeIf { _ -> it.addonName in viewModel.loadedAddonNames } ?: it }
        val aggregated = StreamAggregator.aggregate(groups, addons, filterKeys)
        put(viewModel, aggregated)
        coroutineScope {
            MetaDetailsRelatedLoader.loadAddonStreams(viewModel, this, ArrayList(aggregated.filter { it.addonName !in viewModel.loadedAddonNames }))
        }
        val checked = viewModel.bellebexCacheChecker.filterCachedStreams(viewModel.uiState.value.addonStreams)
        put(viewModel, StreamAggregator.aggregate(checked, addons, filterKeys))
    }

    private fun put(viewModel: StreamScreenViewModel, aggregated: List<AddonStreams>) {
        val all = aggregated.flatMap { it.streams }
        val names = aggregated.map { it.addonName }
        viewModel.uiState.update {
            val filter = it.selectedAddonFilter?.takeIf { name -> name in names }
            it.copy(
                isLoading = false,
                addonStreams = aggregated,
                allStreams = all,
                availableAddons = names,
                // The chips of the addons that answered show so (the others keep theirs), then any other source that answered.
                sourceChips = it.sourceChips.map { chip -> if (chip.name in names) chip.copy(status = app.ui5.DownloadStatus.SUCCESS) else chip } +
                    (names - it.sourceChips.map { chip -> chip.name }.toSet()).map { name -> SourceChip(name, app.ui5.DownloadStatus.SUCCESS) },
                selectedAddonFilter = filter,
                // As the first commit's loadAddonStreams keeps them: as many as shown, at least a hundred; the list's end shows
                // the next ones (StreamScreenCallbacks kind 2).
                filteredStreams = viewModel.filtered(all, filter).also { shown -> viewModel.filteredStreams = shown }
                    .take(it.filteredStreams.size.coerceAtLeast(100)),
            )
        }
    }
}
