package app.stream.ui

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bellebex.BellebexCacheChecker
import app.flow.AddonRepository
import app.flow.FlowHelper
import com.sysalin.tv.data.local.StreamLinkCacheDataStore
import com.sysalin.tv.domain.model.Video
import app.streams.AddonStreamRepository
import com.sysalin.tv.data.local.BellebexSettingsRepository
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.enabledAddons
import com.sysalin.tv.domain.model.HomeStreamSourceSelection
import com.sysalin.tv.domain.model.PluginContentRef
import com.sysalin.tv.domain.model.PluginContentRegistry
import com.sysalin.tv.domain.model.PluginSourceRef
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.media.ExternalPlaybackMetadata
import app.media.ExternalPlaybackTracker
import app.media.SubtitleFetchLambda
import app.external.ExternalSubtitle
import app.util.languageDisplayName
import com.sysalin.tv.domain.model.Subtitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.PlayerPreference
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.StreamAutoPlayMode
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import playback.ExternalPlaybackItem

/**
 * The stream source picker of one title or episode (the "stream/{videoId}/{contentType}/{title}"
 * route): the streams of the installed addons in the user's addon order, filtered by one addon
 * when a chip is picked, and the playback info of the stream the user picks. With debrid on, the
 * torrents get their cache status at the resolving service, and those it does not hold or that the
 * debrid stream filters turn away are left out.
 */
class StreamScreenViewModel(
    val context: Context,
    val streamRepository: AddonStreamRepository,
    private val addonRepository: AddonRepository,
    savedStateHandle: SavedStateHandle,
    val externalPlaybackTracker: ExternalPlaybackTracker,
    private val playerSettingsDataStore: PlayerSettingsDataStore,
    val bellebexSettings: BellebexSettingsRepository,
    val bellebexCacheChecker: BellebexCacheChecker,
    val metaRepository: FlowHelper,
    private val streamLinkCache: StreamLinkCacheDataStore,
) : ViewModel() {
    private fun SavedStateHandle.text(key: String): String? = get<Any?>(key)?.toString()?.takeIf { it.isNotBlank() }

    val videoId: String = savedStateHandle.text("videoId").orEmpty()
    val contentType: String = savedStateHandle.text("contentType").orEmpty()
    val season: Int? = savedStateHandle.text("season")?.toIntOrNull()?.takeIf { it >= 0 }
    val episode: Int? = savedStateHandle.text("episode")?.toIntOrNull()?.takeIf { it >= 0 }
    private val contentId: String? = savedStateHandle.text("contentId")

    /** The title whose streams are listed (a party's shared stream is taken only for it: ProxyCollector kind 18). */
    val currentContentId: String get() = contentId ?: videoId.substringBefore(':')
    private val contentName: String? = savedStateHandle.text("contentName")

    val torrentStatus = com.sysalin.tv.core.torrent.TorrentStatus()
    /** The external player's next-episode load (app.ui.SuspendTask2 kind 13). */
    val loader = AutoNextLoader()

    /** uiState under the name that the source chips' error filter reads. */
    val uiStateFlow get() = uiState

    val uiState = MutableStateFlow(
        StreamScreenUiState(
            isLoading = true, isDirectAutoPlayFlow = false, showDirectAutoPlayOverlay = false, autoPlayDecided = false,
            externalPlayerOverlayVisible = false, directAutoPlayMessage = null, directAutoPlayProgress = null,
            videoId = videoId, contentType = contentType, title = savedStateHandle.text("title").orEmpty(),
            poster = savedStateHandle.text("poster"), backdrop = savedStateHandle.text("backdrop"), logo = savedStateHandle.text("logo"),
            season = season, episode = episode, episodeName = savedStateHandle.text("episodeName"),
            runtime = savedStateHandle.text("runtime")?.toIntOrNull(), genres = savedStateHandle.text("genres"), year = savedStateHandle.text("year"),
            addonStreams = emptyList(), allStreams = emptyList(), selectedAddonFilter = null, filteredStreams = emptyList(),
            availableAddons = emptyList(), sourceChips = emptyList(), autoPlayStream = null, autoPlayPlaybackInfo = null,
            error = null, playbackErrorMessage = null,
        )
    )

    var job: Job? = null

    /** The pick or auto-play pass under way (AutoPlayExternalLambda, StreamSelectionLambda). */
    val playbackAction = MutableStateFlow<PlaybackAction>(PlaybackAction.Idle)

    fun setPlaybackAction(action: PlaybackAction) {
        playbackAction.value = action
    }

    /** The key that a stream picked for this title or episode is kept under (StreamLaunchLambda); none without a video. */
    val selectionKey: String? = videoId.takeIf { it.isNotBlank() }

    /** Keeps the picked stream as the title's last stream link. */
    fun saveSelectedStream(key: String, stream: Stream) = streamLinkCache.save(key, stream)

    /** A stream handed to another app whose return the screen waits for (EventObservers kind 3), and when it went. */
    var awaitingExternalReturn = false
    var externalLaunchTime = 0L

    /** Whether a torrent streams over HTTP to the other app, and the torrent engine that streams it (none does here yet). */
    var streaming = false
    val streamer = com.sysalin.tv.core.torrent.TorrentService()

    /** The refresh after the other app returned (MultiTaskLambda kind 24). */
    var refreshJob: Job? = null

    /** Whether the screen is started; it stops when another app or screen covers it. */
    val screenActive = MutableStateFlow(true)

    /** Whether a stream handed to another app still plays there. */
    fun isExternalActive(): Boolean = externalPlaybackTracker.active

    /** Stops the direct auto-play: its overlay and countdown go. */
    fun cancelAutoNext() {
        uiState.update { it.copy(showDirectAutoPlayOverlay = false, directAutoPlayMessage = null, directAutoPlayProgress = null) }
    }

    /** Where a picked stream plays (the player setting); null until the setting is read. */
    /** The player settings as the stream screen's P2P consent writes them (P2pEnableAction). */
    val settingsStore = P2pSwitch(playerSettingsDataStore)

    /** Saves the P2P switch in the view model's scope, so that a click handler can set it. */
    inner class P2pSwitch(private val store: PlayerSettingsDataStore) {
        fun setP2pEnabled(enabled: Boolean) {
            viewModelScope.launch { store.setP2pEnabled(enabled) }
        }
    }

    /** Whether P2P is on (the consent's answer, where the settings' switch keeps it): a torrent then plays without asking. */
    val p2pEnabled: StateFlow<Boolean> = com.sysalin.tv.data.local.PlaybackKeys.keyOf(playerSettingsDataStore.keys).data
        .map { it[playerSettingsDataStore.keys.p2pEnabledKey] == true }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val playerPreference: StateFlow<PlayerPreference?> =
        playerSettingsDataStore.playerSettings.map { it.playerPreference }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The player settings that the stream panel shows its streams by. */
    val playerSettings: StateFlow<com.sysalin.tv.data.local.PlayerSettings> =
        playerSettingsDataStore.playerSettings.stateIn(viewModelScope, SharingStarted.Eagerly, com.sysalin.tv.data.local.PlayerSettings())

    /** The title's episodes, from its meta (MetaDetailLoader). */
    var videos: List<Video> = emptyList()

    init {
        loadStreams(forceRefresh = false)
        // The title's meta fills the details that the route did not pass (poster, genres, year, runtime).
        viewModelScope.launch(block = MetaDetailLoader(this, contentId ?: videoId.substringBefore(':'), true, 0))
        // Failed source chips go after a while (StreamErrorFilterCoroutine).
        viewModelScope.launch { StreamErrorFilterCoroutine(this@StreamScreenViewModel, 0).run() }
    }

    /** Held while an answer of the addons is put on the screen (StreamSelectionUpdater.show), so that answers show in order. */
    val streamsLock = Mutex()

    /** Whether auto-play waits for the addons' answers to pick a stream (the player setting's mode is not manual). */
    var directAutoPlayPending = false

    /** Whether auto-play has decided (it picked a stream or found none), so that a reload does not pick again. */
    var autoPlayHandled = false

    /** The auto-play pass's end (StreamLoadLambda): marked done, auto-play has decided. */
    inner class LoadTracker {
        fun markDone(done: Boolean) {
            autoPlayHandled = done
        }
    }

    val loadTracker = LoadTracker()

    /** The stream source picked with a plugin's title (SearchViewModel.selectItemSource): its repository, and whether the addons are left out. */
    val streamSourceSelection: HomeStreamSourceSelection? get() = PluginContentRegistry.streamSourceFor(contentId ?: videoId)
    val savedPluginSource: PluginSourceRef? get() = streamSourceSelection?.source
    val targetAddonId: String? get() = savedPluginSource?.scraperId
    val pluginContentRef: PluginContentRef? get() = PluginContentRegistry.getItem(contentId ?: videoId)?.content

    /**
     * Asks every stream source again (or, for a plugin's title, its plugin source first: StreamLoadLambda, which falls
     * back to every source when that gives none); the list fills as each answers (StreamStateCollector, through
     * StreamSelectionUpdater), and auto-play picks its stream from it unless it has decided already.
     */
    fun loadStreams(forceRefresh: Boolean, skipPluginSource: Boolean = false) {
        job?.cancel()
        loadedAddonNames = emptySet()
        job = viewModelScope.launch {
            val enabled = addonRepository.installedAddons.first().enabledAddons()
            val addonOrder = enabled.map { it.displayName }
            // Each addon asked shows a loading chip until it answers; one that never does is marked failed at the end (finishStreamLoad).
            if (streamSourceSelection?.restrictAddonSources != true) uiState.update {
                it.copy(sourceChips = enabled.filter { addon -> addon.supportsResource("stream", contentType, videoId) }.map { addon -> SourceChip(addon.displayName, app.ui5.DownloadStatus.LOADING) })
            }
            val settings = playerSettingsDataStore.playerSettings.first()
            directAutoPlayPending = !autoPlayHandled && settings.streamAutoPlayMode != StreamAutoPlayMode.MANUAL
            // While auto-play waits, the screen is in its direct auto-play flow (the first commit's StreamLoadLambda and
            // StreamStateCollector clear the flag when it ends without a pick); its pick plays through that branch of StreamSelectionLambda.
            uiState.update { it.copy(isDirectAutoPlayFlow = directAutoPlayPending) }
            StreamLoadLambda(
                this@StreamScreenViewModel, forceRefresh, skipPluginSource, Ref.BooleanRef(), Ref.ObjectRef(), Ref.BooleanRef(),
                Ref.BooleanRef().apply { element = directAutoPlayPending }, forceRefresh, false, selectionKey.orEmpty(),
                addonOrder, emptySet(), settings, Ref.BooleanRef(),
            )(this)
        }
    }

    companion object {
        /** A load's end: the screen stops showing it loading, and the addons that never answered show as failed (as the player's sources do). */
        fun finishStreamLoad(viewModel: StreamScreenViewModel) = viewModel.uiState.update {
            it.copy(isLoading = false, sourceChips = it.sourceChips.map { chip -> if (chip.status == app.ui5.DownloadStatus.LOADING) chip.copy(status = app.ui5.DownloadStatus.ERROR) else chip })
        }
    }

    /** The streams of the picked addon (all without one), of which the list shows the first ones (MetaDetailsRelatedLoader.loadAddonStreams). */
    var filteredStreams: List<Stream> = emptyList()

    /** The addons whose streams have been resolved at the debrid service (MetaDetailsRelatedLoader.loadAddonStreams). */
    var loadedAddonNames: Set<String> = emptySet()

    /** The streams of the picked addon (all without one), of which the list shows the first pages (StreamScreenCallbacks kind 2). */
    val allStreams: List<Stream> get() = filteredStreams

    /** The screen's events (StreamScreenCallbacks kinds 0 and 1); none of them changes the streams or their filter. */
    fun onEvent(event: StreamScreenEvent) {
        when (event) {
            PartyApi, PrivaViaApi, ScreenResumed -> Unit
        }
    }

    /** Shows only the streams of addonName, or all of them for null: the first hundred, the list's end the next ones. */
    fun selectAddonFilter(addonName: String?) {
        uiState.update { it.copy(selectedAddonFilter = addonName, filteredStreams = filtered(it.allStreams, addonName).also { shown -> filteredStreams = shown }.take(100)) }
    }

    fun filtered(streams: List<Stream>, addonName: String?) =
        if (addonName == null) streams else streams.filter { it.addonName == addonName }

    /**
     * The playback info of a picked stream: its URL, or its torrent, or null when it has neither
     * (an external link or a trailer is not played here).
     */
    suspend fun resolveStream(stream: Stream, autoPlay: Boolean = false): StreamPlaybackInfo? {
        val state = uiState.value
        if (stream.streamUrl == null && stream.effectiveInfoHash == null) return null
        // The stream's own subtitles go to the player with its URL (SubtitleCache).
        app.player.SubtitleCache.setSubtitles(stream.streamUrl, stream.subtitles)
        val hints = stream.behaviorHints
        return StreamPlaybackInfo(
            url = stream.streamUrl,
            isTorrent = stream.isTorrent,
            infoHash = stream.effectiveInfoHash,
            fileIdx = stream.effectiveFileIdx,
            sources = stream.sources,
            title = state.title,
            streamName = stream.name ?: stream.title,
            streamDescription = stream.description ?: stream.title,
            year = state.year,
            contentId = contentId ?: videoId.substringBefore(':'),
            contentType = contentType,
            contentName = contentName ?: state.title,
            poster = state.poster,
            backdrop = state.backdrop,
            logo = state.logo,
            videoId = videoId,
            season = season,
            episode = episode,
            episodeTitle = state.episodeName,
            bingeGroup = hints?.bingeGroup,
            filename = hints?.filename,
            videoHash = hints?.videoHash,
            videoSize = hints?.videoSize,
            addonName = stream.addonName,
            addonLogo = stream.addonLogo,
            isServerStream = stream.serverName != null,
        )
    }

    /** Hands the stream to a video player app; its failure shows when no app takes it. */
    suspend fun launchExternal(info: StreamPlaybackInfo, url: String, autoPlay: Boolean, context: Context) {
        val metadata = ExternalPlaybackMetadata(
            info.contentId ?: info.videoId, info.contentType, info.contentName ?: info.title, info.poster, info.backdrop,
            info.logo, info.videoId, info.season, info.episode, info.episodeTitle, info.year, info.profileId ?: 1,
        )
        val item = ExternalPlaybackItem(
            metadata.contentId, metadata.contentType, metadata.contentName, info.poster, info.backdrop, info.logo,
            info.videoId, info.season, info.episode, info.episodeTitle, null, metadata.profileId,
        )
        val title = ExternalPlaybackMetadata.displayTitle(metadata)
        // The addons' subtitles go with it (the first commit's SubtitleFetchLambda: the video's, else the title's; 10 s each),
        // each named "language - addon" as the player's handover names them.
        @Suppress("UNCHECKED_CAST")
        suspend fun fetch(variant: Int) = withTimeoutOrNull(10_000L, SubtitleFetchLambda(variant, externalPlaybackTracker, metadata)
            as suspend CoroutineScope.() -> Any?) as List<Subtitle>?
        val subtitles = fetch(3).orEmpty().ifEmpty { fetch(1).orEmpty() }
            .map { ExternalSubtitle(it.url, "${languageDisplayName(it.lang)} - ${it.addonName}", it.lang) }
        if (!externalPlaybackTracker.startPlayback(item, url, title, info.headers, info.filename, context, subtitles)) {
            uiState.update { it.copy(playbackErrorMessage = context.getString(R.string.player_error_play_stream_failed)) }
            return
        }
        awaitingExternalReturn = true
        externalLaunchTime = System.currentTimeMillis()
        uiState.update { it.copy(externalPlayerOverlayVisible = true, externalOverlayTitle = title) }
    }
}
