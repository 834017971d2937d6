package app.player

import app.data.LoadResult
import app.data.MetaLoaded
import app.stream.ui.SourceChip
import app.ui5.DownloadStatus
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonStreams
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// The members that StreamLoadJob (the player's sources panel's load) calls on the player.

/** Opens the sources panel and loads the streams of the video playing into it (StreamLoadJob), the user picking; [reload] asks the addons afresh. */
fun PlayerViewModel.openSourcesPanel(reload: Boolean = false) {
    val videoId = currentVideoId ?: contentId ?: return
    val type = contentType ?: return
    _uiState.update { it.copy(showSourcesPanel = true) }
    sourceStreamsJob?.cancel()
    sourceStreamsJob = startLoadCoroutine(videoId, reload, activeVideoId != videoId, videoId, type, false, currentSeason, currentEpisode)
}

/** A stream picked in the sources panel: the panel closes and the stream resolves by its kind (StreamResolveAction) and plays. */
fun PlayerViewModel.selectSource(stream: com.sysalin.tv.domain.model.Stream) {
    _uiState.update { it.copy(showSourcesPanel = false, isLoadingStream = true) }
    streamJob?.cancel()
    streamJob = scope.launch { StreamResolveAction(resolveModeOf(stream), this@selectSource, stream).run() }
}

/** The panel lists one addon's streams, or (null) every addon's; they are what its next pages (ActionRunner kind 9) come from. */
fun PlayerViewModel.selectSourceAddon(addon: String?) = _uiState.update {
    it.copy(selectedAddon = addon, visibleStreams = (if (addon == null) it.streams else it.streams.filter { s -> s.addonName == addon }).also { shown -> allStreams = shown })
}

/** The enabled addons that serve streams for [videoId], in the user's order. */
suspend fun PlayerViewModel.loadOrderedAddons(videoId: String): List<Addon> =
    metaRepository.getInstalledAddons().filter { addon -> contentType?.let { addon.supportsResource("stream", it, videoId) } ?: true }

/** The panel shows each addon asked as a loading chip until it answers. */
fun PlayerViewModel.preloadStreams(contentType: String, videoId: String, addons: List<Addon>) {
    val names = addons.map { it.displayName }
    _uiState.update { it.copy(pendingAddons = names, sourceChips = names.map { name -> SourceChip(name, DownloadStatus.LOADING) }) }
}

/**
 * The sources panel's fold of the addons' answers: the first commit's StreamsCollector (the streams joined to those
 * shown, the addons, and with [autoPlay] the auto-select of a playable one), then the chip of each addon that answered
 * shows it loaded.
 */
class StreamResultCollector(
    addonOrder: List<String>,
    excludedAddons: Set<String>,
    private val viewModel: PlayerViewModel,
    autoSelectStarted: Ref.BooleanRef,
    season: Int?,
    episode: Int?,
    selectionKeys: Set<String>,
    autoPlay: Boolean,
) : FlowCollector<LoadResult<List<AddonStreams>>> {
    private val streams = StreamsCollector(addonOrder, excludedAddons, viewModel,
        autoSelectStarted.also { if (!autoPlay) it.element = true }, season, episode, selectionKeys, true)

    override suspend fun emit(value: LoadResult<List<AddonStreams>>) {
        streams.emit(value)
        if (value !is MetaLoaded) return
        val answered = value.data.map { it.addonName }.toSet()
        viewModel._uiState.update { st ->
            st.copy(sourceChips = st.sourceChips.map { if (it.name in answered) it.copy(status = DownloadStatus.SUCCESS) else it })
        }
    }
}
