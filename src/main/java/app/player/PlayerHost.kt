/*
 * Hosts one player screen as a Hilt view model. It wires the injected repositories, stores and
 * resolvers into a PlayerViewModel runtime and a PlaybackStateMachine, then exposes their state
 * flows, the ExoPlayer and a few commands to the UI. Construction first claims the shared trailer
 * player for detail playback, then builds and initializes the runtime, and only then builds the
 * state machine on top of it. UI events go through dispatch to the runtime, and setOutputSurface
 * replays the current stream and settings onto a new mpv view. Teardown runs in onCleared, which
 * stops tracking, saves progress, frees the torrent stream and scopes, and returns the trailer
 * pool.
 */
package app.player

import android.content.Context
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import app.cloud.CloudLibraryRepository
import cloud.CloudPlaybackProgressStore
import app.cloud.CloudPlaybackSessionStore
import com.manitux.nuviotv.R
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import com.sysalin.tv.data.local.AudioDelayRouteDataStore
import com.sysalin.tv.data.local.BingeGroupCacheDataStore
import com.sysalin.tv.data.local.DeviceLocalPlayerPreferences
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.PrivaViaSettingsDataStore
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore
import com.sysalin.tv.data.local.StreamLinkCacheDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.TrackPreferenceDataStore
import com.sysalin.tv.data.local.TrailerSettingsDataStore
import com.sysalin.tv.data.local.PlaybackPreference as TraktAuthDataStore
import com.sysalin.tv.data.local.DelayPreference as TraktSettingsDataStore
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.data.local.IdExpiryStore
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import bellebex.DirectBellebexResolver
import bellebex.DirectBellebexStreamPreparer
import app.flow.AddonRepository
import app.data.MetaRepository
import app.flow.WatchProgressRepository
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import app.party2.WatchPartyManager
import playback.EpisodeShufflePlayback
import app.media.ExternalPlaybackTracker
import playback.SubtitleFileCache
import playback.TrailerPlayerPool
import profile.ProfileManager
import recommendations.TvRecommendationManager
import app.streams.AddonStreamRepository
import app.privavia.PrivaViaRatingsClient as MDBListRepository
import repository.ParentalGuideRepository
import repository.PlaybackIssueReportRepository
import repository.SkipIntroRepository
import repository.SubtitleRepository
import repository.TraktEpisodeMappingService
import repository.TraktRelatedService
import app.mediaserver.ServerPlaybackManager
import app.mediaserver.StreamResolver
import app.core.SimklAuthRepository
import simkl.SimklRelatedService
import streams.StreamBadgePresentation
import streams.YouTubeStreamResolver
import tmdb.TmdbIdResolver
import tmdb.TmdbMetadataService
import tracking.TrackingScrobbleCoordinator
import app.media2.TrailerRepository

/**
 * Only partyRepository, profileManager and savedStateHandle are plain parameters: they are read
 * while the runtime is built and are not kept as fields. externalPlaybackTracker is public, so
 * callers can reach it directly.
 */
@HiltViewModel
class PlayerHost @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val watchProgressRepository: WatchProgressRepository,
    private val metaRepository: MetaRepository,
    private val streamRepository: AddonStreamRepository,
    private val addonRepository: AddonRepository,
    private val pluginManager: PluginManager,
    private val subtitleRepository: SubtitleRepository,
    private val parentalGuideRepository: ParentalGuideRepository,
    private val trackingScrobbleCoordinator: TrackingScrobbleCoordinator,
    private val traktEpisodeMappingService: TraktEpisodeMappingService,
    private val skipIntroRepository: SkipIntroRepository,
    private val playerSettingsDataStore: PlayerSettingsDataStore,
    private val deviceLocalPlayerPreferences: DeviceLocalPlayerPreferences,
    private val streamLinkCacheDataStore: StreamLinkCacheDataStore,
    private val streamBadgeSettingsDataStore: StreamBadgeSettingsDataStore,
    private val bingeGroupCacheDataStore: BingeGroupCacheDataStore,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    private val episodeShufflePlayback: EpisodeShufflePlayback,
    private val watchedItemsPreferences: WatchedItemsPreferences,
    private val watchedSeriesStateHolder: IdExpiryStore,
    private val trackPreferenceDataStore: TrackPreferenceDataStore,
    private val audioDelayRouteDataStore: AudioDelayRouteDataStore,
    private val torrentService: TorrentService,
    private val torrentSettings: TorrentSettings,
    private val tmdbService: TmdbIdResolver,
    private val tmdbMetadataService: TmdbMetadataService,
    private val tmdbSettingsDataStore: TmdbSettingsDataStore,
    private val privaViaRepository: MDBListRepository,
    private val privaViaSettingsDataStore: PrivaViaSettingsDataStore,
    private val trailerPlayerPool: TrailerPlayerPool,
    private val trailerService: TrailerRepository,
    private val trailerSettingsDataStore: TrailerSettingsDataStore,
    private val traktRelatedService: TraktRelatedService,
    private val traktAuthDataStore: TraktAuthDataStore,
    private val traktSettingsDataStore: TraktSettingsDataStore,
    private val simklRelatedService: SimklRelatedService,
    private val simklAuthRepository: SimklAuthRepository,
    private val directBellebexResolver: DirectBellebexResolver,
    private val youTubeStreamResolver: YouTubeStreamResolver,
    private val directBellebexStreamPreparer: DirectBellebexStreamPreparer,
    private val cloudLibraryRepository: CloudLibraryRepository,
    private val cloudPlaybackProgressStore: CloudPlaybackProgressStore,
    private val cloudPlaybackSessionStore: CloudPlaybackSessionStore,
    private val streamBadgePresentation: StreamBadgePresentation,
    private val playbackIssueReportRepository: PlaybackIssueReportRepository,
    val externalPlaybackTracker: ExternalPlaybackTracker,
    private val subtitleFileCache: SubtitleFileCache,
    private val tvRecommendationManager: TvRecommendationManager,
    private val serverPlayback: ServerPlaybackManager,
    private val serverStreams: StreamResolver,
    partyRepository: WatchPartyManager,
    profileManager: ProfileManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    // Kotlin runs this block, the property initializers and the later init block in source order,
    // so the trailer player is released before the runtime below exists. compareAndSet lets only
    // the caller that moves the flag from false to true do the release; if detail playback is
    // already active, the pool is left untouched.
    init {
        // Hand the shared trailer player over so detail playback can take the decoder.
        if (trailerPlayerPool.detailPlaybackActive.compareAndSet(false, true)) {
            Log.d("TrailerPlayerPool", "Yielding trailer player for detail playback")
            // Availability is cleared before the player is stopped and released.
            trailerPlayerPool.playerAvailable.value = false
            trailerPlayerPool.player?.let { player ->
                runCatching { player.stop() }
                // Each step has its own runCatching, so a throw from stop or clearMediaItems still
                // lets release run.
                runCatching { player.clearMediaItems() }
                runCatching { player.release() }
            }
            // Dropping the reference means later readers of the pool get null instead of the
            // released instance.
            trailerPlayerPool.player = null
        }
    }

    // instanceId comes from the route's profileId argument when it parses as an Int. For example,
    // "3" gives 3, while a missing or non-numeric value such as "abc" becomes null and falls back
    // to the active profile id. The runtime shares viewModelScope, so its coroutines end when this
    // view model is cleared.
    val viewModel = PlayerViewModel(
        context = context,
        watchProgressRepository = watchProgressRepository,
        metaRepository = metaRepository,
        streamRepository = streamRepository,
        addonRepository = addonRepository,
        pluginManager = pluginManager,
        subtitleRepository = subtitleRepository,
        parentalGuideRepository = parentalGuideRepository,
        trackingScrobbleCoordinator = trackingScrobbleCoordinator,
        traktEpisodeMappingService = traktEpisodeMappingService,
        skipIntroRepository = skipIntroRepository,
        playerSettingsDataStore = playerSettingsDataStore,
        deviceLocalPlayerPreferences = deviceLocalPlayerPreferences,
        streamLinkCacheDataStore = streamLinkCacheDataStore,
        streamBadgeSettingsDataStore = streamBadgeSettingsDataStore,
        bingeGroupCacheDataStore = bingeGroupCacheDataStore,
        layoutPreferenceDataStore = layoutPreferenceDataStore,
        episodeShufflePlayback = episodeShufflePlayback,
        watchedItemsPreferences = watchedItemsPreferences,
        trackPreferenceDataStore = trackPreferenceDataStore,
        audioDelayRouteDataStore = audioDelayRouteDataStore,
        torrentService = torrentService,
        torrentSettings = torrentSettings,
        tmdbService = tmdbService,
        tmdbMetadataService = tmdbMetadataService,
        tmdbSettingsDataStore = tmdbSettingsDataStore,
        directBellebexResolver = directBellebexResolver,
        youTubeStreamResolver = youTubeStreamResolver,
        directBellebexStreamPreparer = directBellebexStreamPreparer,
        cloudLibraryRepository = cloudLibraryRepository,
        cloudPlaybackProgressStore = cloudPlaybackProgressStore,
        cloudPlaybackSessionStore = cloudPlaybackSessionStore,
        streamBadgePresentation = streamBadgePresentation,
        playbackIssueReportRepository = playbackIssueReportRepository,
        tvRecommendationManager = tvRecommendationManager,
        serverPlayback = serverPlayback,
        serverStreams = serverStreams,
        party = partyRepository,
        instanceId = savedStateHandle.get<String>("profileId")?.toIntOrNull()
            ?: profileManager.activeProfileId.value,
        savedStateHandle = savedStateHandle,
        scope = viewModelScope,
    )

    // Read through on each access, so callers see whatever player the runtime holds at that
    // moment, or null.
    val exoPlayer: ExoPlayer? get() = viewModel.exoPlayer
    /** The playback runtime under the name that app.home.LifecycleHandler reads. */
    val playbackState: PlayerViewModel get() = viewModel
    // Same flow as viewModel.state; playbackState and player expose the same runtime object under
    // other names.
    val uiState: StateFlow<PlayerUiState> get() = viewModel.state

    init {
        // Runs after viewModel is assigned but before playbackStateMachine is built, so initialize
        // cannot reach the state machine through this class.
        viewModel.initialize()
    }

    // Takes the runtime as its host and shares viewModelScope with it; destroy is called both on
    // route change and in onCleared.
    val playbackStateMachine = PlaybackStateMachine(
        host = viewModel,
        playerSettingsDataStore = playerSettingsDataStore,
        metaRepository = metaRepository,
        tmdbService = tmdbService,
        tmdbMetadataService = tmdbMetadataService,
        tmdbSettingsDataStore = tmdbSettingsDataStore,
        privaViaRepository = privaViaRepository,
        privaViaSettingsDataStore = privaViaSettingsDataStore,
        traktRelatedService = traktRelatedService,
        traktAuthDataStore = traktAuthDataStore,
        traktSettingsDataStore = traktSettingsDataStore,
        simklRelatedService = simklRelatedService,
        simklAuthRepository = simklAuthRepository,
        layoutPreferenceDataStore = layoutPreferenceDataStore,
        watchProgressRepository = watchProgressRepository,
        watchedSeriesStateHolder = watchedSeriesStateHolder,
        trailerService = trailerService,
        trailerSettingsDataStore = trailerSettingsDataStore,
        trailerPlayerPool = trailerPlayerPool,
        viewModelScope = viewModelScope,
    )

    // Maps each player-settings value to a Dummy of the listed fields and drops any value equal to
    // the one before it. Collectors therefore see only changes to these fields, and settings
    // outside the list never cause an emission. useExternalPlayer enters only as its hashCode.
    val uniqueSettingsFlow = playerSettingsDataStore.playerSettings
        .map { ps ->
            Dummy(
                ps.useExternalPlayer.hashCode(), ps.defaultSubtitle, ps.subtitleSize,
                ps.subtitleTextColor, ps.subtitleBackgroundColor, ps.subtitleFontWeight,
                ps.subtitleStyle, ps.subtitleVerticalOffset, ps.subtitleLetterSpacing,
                ps.subtitleAutoSyncEnabled, ps.subtitleAutoSyncEnglishOnly,
                ps.subtitleAutoSyncProvider, ps.decoderPriority,
                ps.gestureSeekEnabled, ps.seekDurationToggleSeconds
            )
        }
        .distinctUntilChanged()

    // Not the same as uiState: this is the state machine's state, while uiState is the runtime's.
    val state get() = playbackStateMachine.state

    /** The player's runtime, as the controls read it (AnimatedPlayerOverlay: its media server). */
    val player: PlayerViewModel get() = viewModel

    /** The tracker that hands the stream to an external player (SidecarSubtitleTask.loadNextEpisode prepares it). */
    val playbackLoader get() = externalPlaybackTracker

    /** What of [tracks] an external player takes with the stream: the subtitles. */
    fun fetchSubtitles(tracks: List<Any?>): List<app.external.ExternalSubtitle> = tracks.filterIsInstance<app.external.ExternalSubtitle>()

    fun dispatch(event: PlayerEvent) {
        // Every event goes to the runtime's handleEvent; the host adds no handling of its own.
        viewModel.handleEvent(event)
    }

    // Swaps the view that mpv draws to. The identity check makes a repeated call with the same
    // view do nothing. A null surface is only stored, with nothing torn down here. A new surface
    // replays playback only when mpv is in use, a stream URL is set, mpv playback was requested
    // and the runtime is not released.
    fun setOutputSurface(surface: MpvPlayerView?) {
        val runtime = viewModel
        val stateFlow = runtime._state
        val previousSurface = runtime.activeMpvSurface
        if (previousSurface === surface) return

        // Stored whether or not the replay conditions below hold.
        runtime.activeMpvSurface = surface
        if (surface != null && runtime.isUsingMpv() && !runtime.currentStreamUrl.isBlank() &&
            runtime.mpvPlaybackRequested && !runtime.isReleased
        ) {
            // Re-attach the new surface and restore the full mpv playback configuration.
            val failure = runCatching {
                // Listeners, decoder options, hardware decoding and track preferences are all set
                // ahead of loadStream, so the stream is loaded onto an already configured view.
                runtime.bindMpvListeners(surface)
                surface.applyOptions(runtime.mpvDecoderOptions())
                surface.setHardwareDecoding(runtime.hardwareDecodingEnabled)
                runtime.applyTrackPreferences(surface)
                surface.loadStream(runtime.currentStreamUrl, runtime.currentStreamHeaders)
                // Speed, volume boost, audio route, and subtitle and audio settings are copied
                // from the current UI state so the new view matches the state flow.
                surface.setPlaybackSpeed(stateFlow.value.playbackSpeed)
                surface.setVolumeBoost(stateFlow.value.volumeBoost)
                surface.setAudioOutputRoute(runtime.audioOutputRoute)
                surface.setSubtitleSize(
                    stateFlow.value.subtitleStyle.size,
                    stateFlow.value.subtitleStyle.verticalOffset
                )
                surface.applySubtitleStyle(stateFlow.value.subtitleStyle)
                surface.setSubtitleDelayMs(stateFlow.value.subtitleDelayMs)
                val selectedSubtitle = runtime.selectedSubtitle
                // External subtitles are flagged only when a subtitle is selected and it is
                // external; no selection counts as not external.
                surface.setExternalSubtitleActive(selectedSubtitle != null && selectedSubtitle.isExternal)
                surface.setAudioDelayMs(stateFlow.value.audioDelayMs)
                surface.setAspectMode(stateFlow.value.aspectMode)
                // Playback resumes unpaused on the new surface; isPaused in the state flow is not
                // consulted.
                surface.setPaused(false)
                runtime.startMpvPositionUpdates(surface)
                // The report flags are reset so start, first frame and completion are reported
                // again for the reloaded stream.
                runtime.hasReportedStart = false
                runtime.hasReportedFirstFrame = false
                runtime.hasReportedCompletion = false
                // isPlaying is read from the surface just after loading, the overlay follows
                // showControls, and any earlier error is cleared.
                stateFlow.update { current ->
                    current.copy(
                        isPlaying = surface.isPlaying(),
                        isMpvAttached = true,
                        showPlayerOverlay = current.showControls,
                        errorMessage = null,
                    )
                }
                // Progress tracking, the subtitle and audio observers, the controls-hide timer,
                // skip-intro detection and the next-episode lookup restart only after the state
                // shows mpv attached.
                runtime.startProgressTracking()
                runtime.observeSubtitles()
                runtime.observeAudioTracks()
                runtime.scheduleControlsHide()
                runtime.startSkipIntroDetection()
                runtime.refreshNextEpisode()
            }.exceptionOrNull()

            // Any throw in the block above lands here; the steps that ran before it are not
            // undone.
            if (failure != null) {
                // A blank or whitespace-only message counts as no detail. A detail that differs
                // from the resource text only in case is dropped; any other detail is added after
                // a blank line.
                val detail = failure.message?.trim()?.takeIf { it.isNotEmpty() }
                var message = runtime.context.getString(R.string.player_error_mpv_surface_failed)
                if (detail != null && !detail.equals(message, ignoreCase = true)) {
                    message = "$message\n\n$detail"
                }
                // Falling back to ExoPlayer is tried first with the built message. Only if that
                // returns false is mpv stopped and the error shown, with loading and the overlay
                // turned off.
                if (!runtime.tryFallbackToExoPlayer(message, true)) {
                    runtime.stopMpvPlayback()
                    stateFlow.update { current ->
                        current.copy(
                            isLoading = false,
                            showPlayerOverlay = false,
                            errorMessage = message,
                            errorDetails = null,
                        )
                    }
                }
            }
        }
    }

    fun play() {
        // Cancelling the auto-dismiss job first keeps it from acting on the menu after this
        // update. Play is requested only through the state: isPaused becomes false and the menu
        // closes, with no call to the player here.
        viewModel.menuAutoDismissJob?.cancel()
        viewModel._state.update { it.copy(isPaused = false, isMenuVisible = false, menuSelection = null) }
    }

    /** Pauses the video where it stands (app.home.TrailerPlaybackLambda kind 2, before it hands playback on). */
    fun pausePlayback() {
        // Does nothing when the runtime holds no player.
        viewModel.player?.pause()
    }

    // Hides the controls and the overlay that shows with them, and the menu (its close, PlayerClickAction 1).
    fun closeOverlay() {
        // Same job cancellation as in play, so a pending dismiss cannot act after the overlay is
        // closed.
        viewModel.menuAutoDismissJob?.cancel()
        viewModel._state.update { it.copy(showControls = false, showPlayerOverlay = false, isMenuVisible = false, menuSelection = null) }
    }

    fun releaseForRouteChange() {
        // Stops the state machine and saves progress but keeps the runtime, its streams and its
        // scopes alive; full teardown is left to onCleared.
        playbackStateMachine.destroy()
        viewModel.saveProgress()
    }

    override fun onCleared() {
        // The state machine is destroyed first, before the runtime it is hosted on is torn down.
        playbackStateMachine.destroy()
        val runtime = viewModel
        // Leaving the player leaves the party's media: the party is paused here if no one else watches, and this member browses.
        runtime.markBrowsing()
        runtime.subtitleSyncController.release()
        // Progress updates stop first, then the watch progress is persisted, then the torrent
        // stream is freed.
        runtime.stopProgressUpdates()
        runtime.persistWatchProgress()
        runtime.releaseTorrentStream()
        runtime.executor.shutdown()
        runtime.watchProgressJob?.cancel()
        resetDisplayOverrides()
        runtime.progressSyncJob?.cancel()
        // Scopes are cancelled and set to null, so any later null check on them finds no scope.
        runtime.playbackScope?.cancel()
        runtime.playbackScope = null
        runtime.subtitleScope?.cancel()
        runtime.subtitleScope = null
        // Returns the trailer pool, pairing with the compareAndSet in the first init block.
        trailerPlayerPool.endDetailPlayback()
        // super.onCleared runs last, after all runtime resources above are released.
        super.onCleared()
    }
}
