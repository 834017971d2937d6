package app.player

import androidx.media3.common.Format
import com.sysalin.tv.data.local.FrameRateMatchingMode
import com.sysalin.tv.data.local.LocalSettingsStore
import com.sysalin.tv.data.local.PlayerEngine
import com.sysalin.tv.data.local.StreamAutoPlayMode
import com.sysalin.tv.data.local.SubtitleRendererType
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.Video
import streams.BadgePosition

/**
 * What the player screen shows, in the order PlayerViewModel builds it: playback and loading
 * flags, the title and the stream playing, its tracks and subtitles, the episodes and streams
 * panels, the next episode, stream badges, the loading status and the player's engine settings.
 */
data class PlayerUiState(
    val isPlaying: Boolean,
    val isBuffering: Boolean,
    val showControls: Boolean,
    val error: String?,
    val title: String,
    val contentName: String?,
    val year: String?,
    val contentType: String?,
    val currentStreamName: String?,
    val currentStreamUrl: String,
    val currentInfoHash: String?,
    val currentFileIdx: Int?,
    val currentAddonName: String?,
    val backdrop: String?,
    val logo: String?,
    val errorMessage: String?,
    val audioTracks: List<IntHolder>,
    val isLoading: Boolean,
    val isSwitchingSource: Boolean,
    val errorDetails: String?,
    val playbackSpeed: Float,
    val showLoadingOverlay: Boolean,
    val showPauseOverlay: Boolean,
    val showSubtitleDelayOverlay: Boolean,
    val awaitingFirstFrame: Boolean,
    val pendingSeekPositionMs: Long?,
    val resumePositionMs: Long?,
    val showPlaybackFeedback: Boolean,
    val subtitleDelayMs: Long,
    val showControlHint: Boolean,
    val showStartupPlaceholder: Boolean,
    val showAudioDialog: Boolean,
    val showSubtitleDialog: Boolean,
    val showSubtitleStyleDialog: Boolean,
    val showSpeedDialog: Boolean,
    val subtitleTracks: List<IntHolder>,
    val addonSubtitles: List<Subtitle>,
    val localSubtitles: List<Subtitle>,
    val isLoadingSubtitles: Boolean,
    val availableAddons: List<String>,
    val selectedAudioTrackIndex: Int,
    val selectedSubtitleTrackIndex: Int,
    val rebufferCount: Int,
    val audioDelayMs: Int,
    val showAspectRatioDialog: Boolean,
    val showMoreDialog: Boolean,
    val seekIncrementSeconds: Int,
    val showEpisodesPanel: Boolean,
    val showSourcesPanel: Boolean,
    val showAudioTrackPanel: Boolean,
    val showSubtitlePanel: Boolean,
    val showSubtitleStylePanel: Boolean,
    val showSpeedPanel: Boolean,
    val selectedSubtitleIndex: Int,
    val streams: List<Stream>,
    val selectedAddonSubtitle: Subtitle?,
    val subtitlesError: String?,
    val streamsError: String?,
    val isLoadingStreams: Boolean,
    val selectedAddon: String?,
    val showAspectRatioPanel: Boolean,
    val showMoreOptionsPanel: Boolean,
    val subtitleStyle: LocalSettingsStore,
    val visibleStreams: List<Stream>,
    val streamsLoading: Boolean,
    val mediaError: String?,
    val sourceName: String?,
    val displayedStreams: List<Stream>,
    val isLoadingStream: Boolean,
    val showNextEpisodeCard: Boolean,
    val nextEpisode: NextEpisodeInfo?,
    val episodes: List<Video>,
    val allSeasons: List<Int>,
    val selectedSeason: Int?,
    val filteredEpisodes: List<Video>,
    val currentSeason: Int?,
    val currentEpisode: Int?,
    val currentVideoId: String?,
    val currentEpisodeTitle: String?,
    val seriesCompletedInSeason: Boolean,
    val episodeOptionsOverlayStyle: EpisodeOptionsOverlayStyle,
    val episodeProgress: Map<String, Float>,
    val watchedVideoIds: Set<String>,
    val isTorrentStream: Boolean,
    val isResolvingTorrent: Boolean,
    val description: String?,
    val sourceItems: List<Stream>,
    val activeSubtitle: Subtitle?,
    val streamItems: List<app.stream.ui.SourceChip>,
    val pendingAddons: List<String>,
    val addonOrder: List<String>,
    val localSubtitleImportError: String?,
    val lastPlaybackError: String?,
    val cacheSettingsDescription: String?,
    val bufferMessage: String?,
    val showErrorDialog: Boolean,
    val showSlowLoadingHint: Boolean,
    val loadingMessage: String?,
    val showLoadingTimeoutNotice: Boolean,
    val showBackHint: Boolean,
    val streamTitle: String?,
    val badges: List<String>,
    /** The kind of what plays (TvContentKind for a TV channel); set by nothing yet. */
    val contentKind: Any?,
    val relatedVideos: List<Video>,
    val recommendations: List<Video>,
    val skipSegments: List<String>,
    val showStreamBadges: Boolean,
    val showStreamBadgeLabels: Boolean,
    val badgePosition: BadgePosition,
    val activeSkipSegment: String?,
    val showSkipButton: Boolean,
    val preloadState: PreloadState,
    val parentalGuideSummary: String?,
    val stillWatchingPrompt: String?,
    val postPlayVariantId: String?,
    val postPlayRecommendations: List<PostPlayRecommendation>,
    val showPostPlay: Boolean,
    val showStillWatching: Boolean,
    val sleepTimerLabel: String?,
    val sourceSelectionDisabled: Boolean,
    val isOverflowOpen: Boolean,
    val activePicker: String?,
    val isPickerExpanded: Boolean,
    val partyMessage: String?,
    val isPartyMessageVisible: Boolean,
    val streamAutoPlayMode: StreamAutoPlayMode,
    val autoPlayEnabled: Boolean,
    val showAnticContinueButton: Boolean,
    val isPartyPanelVisible: Boolean,
    val loadingPhaseLabel: String,
    val showStatsOverlay: Boolean,
    val statsText: String,
    val loadingProgress: Float?,
    val statusMessage: String?,
    val videoOffsetSeconds: Float,
    val partyOutOfSync: Boolean,
    val playerEngine: PlayerEngine,
    val frameRateMatchingMode: FrameRateMatchingMode,
    val frameRateMatchingActive: Boolean,
    val subtitleRendererType: SubtitleRendererType,
    val statusDetail: String?,
    val tunnelingActive: Boolean,
    val partyBehindMs: Long?,
    val aspectMode: VideoAspectMode,
    val bufferEngine: Boolean,
    val parallelNetwork: Boolean,
    val audioPassthroughDisabled: Boolean,
    val frameRateSource: String,
    val isMpvAttached: Boolean,
    val connecting: String?,
    val controlsVisible: Boolean,
    val loadingStartedAtMs: Long,
    val loadingElapsedMs: Long,
    val rebufferTotalMs: Int,
    val droppedFrames: Int,
    val frameRate: Float,
    val displayFrameRate: Float,
    val showPlaybackInfoOverlay: Boolean,
    val lastSeekSource: String?,
    val audioOffsetSeconds: Float,
    val showPlayerOverlay: Boolean,
    val settingEnabled: Boolean,
    val isPaused: Boolean = false,
    val isMenuVisible: Boolean = false,
    val menuSelection: String? = null,
    val volumeBoost: Float = 1f,
    /** The audio panel's amplification and centre mix levels (dB), and whether they are kept for the next playback. */
    val audioAmplificationDb: Int = 0,
    val centerMixLevelDb: Int = 0,
    val persistAudioAmplification: Boolean = false,
    /** The player settings panel's selected option (null: none), whose row takes focus as the sources panel's filter does. */
    @JvmField val playerSettingsSelection: String? = null,
    /**
     * The subtitle timing panel: the selected subtitle's lines, the line picked and where it is anchored, whether the
     * lines load, why they could not, and which subtitle they came from (SubtitleFetcher.keyOf).
     */
    val subtitleCues: List<SubtitleSyncCue> = emptyList(),
    val selectedSubtitleCue: SubtitleSyncCue? = null,
    val subtitleCueAnchor: Long? = null,
    val isLoadingSubtitleCues: Boolean = false,
    val subtitleCuesError: String? = null,
    val subtitleCuesSource: String? = null,
    /** Whether the user sought since playback last paused (cleared when the screen's lifecycle pauses it). */
    val hasUserSeeked: Boolean = false,
    /** The loading overlay: the stage that loading reached, whether the player setting shows the overlay, and whether the user dismissed it. */
    val loadingStage: String? = null,
    /** Whether ASS/SSA subtitles go through the libass renderer with engines other than MVP_PLAYER (the libass setting). */
    val assRendererEnabled: Boolean = false,
    val loadingOverlayEnabled: Boolean = true,
    val isOverlayDismissed: Boolean = false,
    /** The title's episodes (MetaDetailsLoader): whether they load, and why they could not. */
    val isLoadingEpisodes: Boolean = false,
    val episodesError: String? = null,
    /** What the player's load set: the overlays that show, the controls' layout, where playback stands, and the buffer. */
    val overlaySettings: com.sysalin.tv.data.local.OverlaySettings? = null,
    val controlsLayout: String = "default",
    val playbackPhase: PlaybackPhase = PlaybackPhase.Idle,
    val bufferedPositionMs: Long = 0L,
    /** The playback issue report of a failed stream (PlaybackTask kind 2): being sent, sent (with its id) or failed (why). */
    val reportStatus: ReportStatus? = null,
    val reportId: String? = null,
    val reportError: String? = null,
    /** The sources panel's addons: each loading until it answers, or failed (StreamLoadJob). */
    val sourceChips: List<app.stream.ui.SourceChip> = emptyList(),
    /** The resolved stream's file and size lines (app.ui.SuspendTask2 kind 8). */
    val streamPrimaryInfo: String? = null,
    val streamSecondaryInfo: String? = null,
) {
    /** The video playing and whether it is marked watched (app.home.TrailerPlaybackLambda kind 2 hands them on). */
    @JvmField val currentSource: String? = currentVideoId
    @JvmField val isWatched: Boolean = currentVideoId != null && currentVideoId in watchedVideoIds

    /** The subtitle chosen on the screen. */
    val selectedSubtitle: Subtitle? get() = selectedAddonSubtitle

    /** The streams grouped by addon, in the order they arrived (the sources panel's filter chips). */
    val sourcesAddonGroups: List<com.sysalin.tv.domain.model.AddonStreams>
        get() = streams.groupBy { it.addonName }.map { (name, list) -> com.sysalin.tv.domain.model.AddonStreams(name, list.first().addonLogo, list) }
}

/** The player settings as the stream panel names them. */
typealias PlayerSettings = com.sysalin.tv.data.local.PlayerSettings
