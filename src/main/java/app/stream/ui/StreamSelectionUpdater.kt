package app.stream.ui

import app.bellebex.StreamKeys
import app.bellebex.accepts
import app.bellebex.canResolvePlayableLinks
import app.media.StreamAggregator
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.domain.model.AddonStreams
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first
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
     * Shows [streams]: with debrid on, the torrents that the resolving service holds and the debrid
     * filters pass; the addons in [addons]' order (those of [filterKeys] alone when it names any),
     * the picked addon's filter kept. Answers are shown one at a time, in the order they come; with
     * [onlyIfShowing], only while the screen still shows those streams (a refresh of a list that a
     * later answer has replaced is dropped).
     */
    suspend fun show(
        viewModel: StreamScreenViewModel, streams: List<AddonStreams>, addons: List<String>, filterKeys: Set<String>,
        onlyIfShowing: Boolean = false,
    ) = viewModel.streamsLock.withLock {
        if (onlyIfShowing && viewModel.uiState.value.allStreams.toSet() != streams.flatMap { it.streams }.toSet()) return@withLock
        val debrid = viewModel.bellebexSettings.settings.first()
        val checker = viewModel.bellebexCacheChecker
        val checked = checker.filterCachedStreams(checker.resolveCachedStreams(streams))
        val kept = if (debrid.canResolvePlayableLinks) StreamKeys.mapStreams(checked) { it.takeIf(debrid::accepts) } else checked
        val aggregated = StreamAggregator.aggregate(kept, addons, filterKeys)
        val all = aggregated.flatMap { it.streams }
        val names = aggregated.map { it.addonName }
        viewModel.uiState.update {
            val filter = it.selectedAddonFilter?.takeIf { name -> name in names }
            it.copy(
                isLoading = false,
                addonStreams = aggregated,
                allStreams = all,
                availableAddons = names,
                sourceChips = names.map { SourceChip(it, app.ui5.DownloadStatus.SUCCESS) },
                selectedAddonFilter = filter,
                filteredStreams = viewModel.filtered(all, filter),
            )
        }
    }
}
