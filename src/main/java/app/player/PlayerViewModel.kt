/*
 * Holds the state of one player screen and builds it from the navigation arguments in a
 * SavedStateHandle. The first init block reads every argument, turns the headers argument (a JSON
 * object or a query string) into a map, splits any headers embedded in the stream URL from the
 * URL, derives the cache key and the URL tracks, and seeds the UI state flow. Kotlin then runs the
 * property initializers and the second init block in file order, so cloudSession, bingeGroup,
 * sourceUrls and isTorrentStream can read what the first block set. The second block starts the
 * observers on the given scope, and then either resumes the cloud session's current item or starts
 * the metadata and parental-guide loads. release() calls flushWatchProgress, records the session
 * stats, gives up the static media-source listener and the shared allocator only if this instance
 * still holds them, restarts the cache trim, and then stops position tracking and frees the
 * resources.
 */
package app.player

import android.content.Context
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.session.MediaSession
import androidx.media3.ui.PlayerView
import app.cloud.CloudLibraryRepository
import cloud.CloudPlaybackItem
import cloud.CloudPlaybackProgressStore
import cloud.CloudPlaybackSession
import app.cloud.CloudPlaybackSessionStore
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import com.sysalin.tv.data.local.AudioDelayRouteDataStore
import com.sysalin.tv.data.local.BingeGroupCacheDataStore
import com.sysalin.tv.data.local.DecoderPriorityMode
import com.sysalin.tv.data.local.DeviceLocalPlayerPreferences
import com.sysalin.tv.data.local.FrameRateMatchingMode
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.NextEpisodeThresholdMode
import com.sysalin.tv.data.local.PlayerEngine
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.StreamAutoPlayMode
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore
import com.sysalin.tv.data.local.StreamLinkCacheDataStore
import com.sysalin.tv.data.local.SubtitleRendererType
import com.sysalin.tv.data.local.LocalSettingsStore as SubtitleStyleSettings
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.TrackPreferenceDataStore
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.PluginPlaybackSource
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.CoroutineScope as PlayerScope
import bellebex.DirectBellebexResolver
import bellebex.DirectBellebexStreamPreparer
import app.flow.AddonRepository
import app.data.MetaRepository
import app.flow.WatchProgressRepository
import org.json.JSONArray as JsonArray
import org.json.JSONObject as JsonObject
import locale.LocaleHelper
import app.party2.WatchPartyManager as WatchParty
import playback.EpisodeShufflePlayback
import playback.PlaybackResources
import playback.PlaybackSessionStats
import playback.PlaybackTimeline
import playback.ShuffleQueue
import recommendations.TvRecommendationManager
import repository.ParentalGuide
import repository.ParentalGuideRepository
import repository.PlaybackIssueReportRepository
import repository.SkipIntroRepository
import app.streams.AddonStreamRepository as StreamRepository
import repository.SubtitleRepository
import repository.TraktEpisodeMappingService
import app.mediaserver.ServerPlaybackManager as ServerPlayback
import app.mediaserver.StreamResolver as ServerStreams
import streams.BadgePosition
import streams.StreamBadgePresentation
import streams.YouTubeStreamResolver
import tmdb.TmdbMetadataService
import tmdb.TmdbIdResolver as TmdbService
import tracking.ScrobbleSession
import tracking.TrackingScrobbleCoordinator
import util.ResourceHolder
import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The dependencies stay public vals so that other player code can reach them through this object.
 * savedStateHandle is a plain constructor parameter, not a property, so it can be read only during
 * initialization: the first init block copies everything it needs into navArgs and the fields
 * below. Every coroutine this class starts, including each observer in the second init block and
 * the session-stats save in release(), is launched on scope.
 */
class PlayerViewModel(
    val context: Context,
    val watchProgressRepository: WatchProgressRepository,
    val metaRepository: MetaRepository,
    val streamRepository: StreamRepository,
    val addonRepository: AddonRepository,
    val pluginManager: PluginManager,
    val subtitleRepository: SubtitleRepository,
    val parentalGuideRepository: ParentalGuideRepository,
    val trackingScrobbleCoordinator: TrackingScrobbleCoordinator,
    val traktEpisodeMappingService: TraktEpisodeMappingService,
    val skipIntroRepository: SkipIntroRepository,
    val playerSettingsDataStore: PlayerSettingsDataStore,
    val deviceLocalPlayerPreferences: DeviceLocalPlayerPreferences,
    val streamLinkCacheDataStore: StreamLinkCacheDataStore,
    val streamBadgeSettingsDataStore: StreamBadgeSettingsDataStore,
    val bingeGroupCacheDataStore: BingeGroupCacheDataStore,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val episodeShufflePlayback: EpisodeShufflePlayback,
    val watchedItemsPreferences: WatchedItemsPreferences,
    val trackPreferenceDataStore: TrackPreferenceDataStore,
    val audioDelayRouteDataStore: AudioDelayRouteDataStore,
    val torrentService: TorrentService,
    val torrentSettings: TorrentSettings,
    val tmdbService: TmdbService,
    val tmdbMetadataService: TmdbMetadataService,
    val tmdbSettingsDataStore: TmdbSettingsDataStore,
    val directBellebexResolver: DirectBellebexResolver,
    val youTubeStreamResolver: YouTubeStreamResolver,
    val directBellebexStreamPreparer: DirectBellebexStreamPreparer,
    val cloudLibraryRepository: CloudLibraryRepository,
    val cloudPlaybackProgressStore: CloudPlaybackProgressStore,
    val cloudPlaybackSessionStore: CloudPlaybackSessionStore,
    val streamBadgePresentation: StreamBadgePresentation,
    val playbackIssueReportRepository: PlaybackIssueReportRepository,
    val tvRecommendationManager: TvRecommendationManager,
    val serverPlayback: ServerPlayback,
    val serverStreams: ServerStreams,
    val party: WatchParty,
    val instanceId: Int,
    savedStateHandle: SavedStateHandle,
    val scope: PlayerScope
) {
    /** The player settings' keys (SuspendWorkLambda mode 1 writes the audio amplification through them). */
    val keys: com.sysalin.tv.data.local.PlaybackKeys get() = playerSettingsDataStore.keys

    // Companion members are shared by every PlayerViewModel in the process, so all instances hand
    // the same focus requester to their streams list.
    companion object {
        /**
         * release() sets postPlayEndedAtMs to the current time only for these two variant ids, and
         * only if post-play was shown at least once. For example, variant "5" with
         * postPlayShownCount 1 gets the time, while variant "3" keeps its earlier value.
         */
        val NATIVE_POST_PLAY_VARIANT_IDS = setOf("5", "7")

        /** The first stream card of the player's streams list takes focus through this requester. */
        val streamFirstItemFocusRequester = c2.a0_2()
    }

    // Each field holds at most one launched coroutine of its kind. This class does not start any
    // of them, and release() does not read or cancel them itself.
    var progressSaveJob: Job? = null
    var controlsHideJob: Job? = null
    var seekJob: Job? = null
    var bufferingJob: Job? = null
    var subtitleLoadJob: Job? = null
    var subtitleSearchJob: Job? = null
    var streamLoadJob: Job? = null
    var nextEpisodeJob: Job? = null
    var skipIntroJob: Job? = null
    var parentalGuideJob: Job? = null
    var audioTrackJob: Job? = null
    var frameRateJob: Job? = null
    var sleepTimerJob: Job? = null
    var clockJob: Job? = null
    var watchdogJob: Job? = null
    var statsJob: Job? = null
    var scrobbleJob: Job? = null
    var metaJob: Job? = null
    var episodesJob: Job? = null
    var nextStreamsJob: Job? = null
    var sourceStreamsJob: Job? = null
    var inlineStreamsJob: Job? = null
    var streamRefreshJob: Job? = null
    var torrentJob: Job? = null
    var torrentStatusJob: Job? = null
    var preloadJob: Job? = null
    var errorRecoveryJob: Job? = null
    var positionPollJob: Job? = null
    var pauseOverlayJob: Job? = null
    var notificationJob: Job? = null
    var resumeJob: Job? = null
    var partySyncJob: Job? = null
    var partyHeartbeatJob: Job? = null
    var autoPlayJob: Job? = null
    var countdownJob: Job? = null
    var serverSyncJob: Job? = null
    var recommendationJob: Job? = null
    var cloudProgressJob: Job? = null
    var menuAutoDismissJob: Job? = null
    /** The pending state update and the hold (long press) of the overlay actions. */
    var updateJob: Job? = null
    var holdJob: Job? = null
    var watchProgressJob: Job? = null
    var progressSyncJob: Job? = null
    // This class never creates this scope; it stays null until other code sets it.
    var playbackScope: CoroutineScope? = null
    /** Runs the player's blocking work (file hashing, probes) off the main thread. */
    val executor: java.util.concurrent.ExecutorService = java.util.concurrent.Executors.newSingleThreadExecutor()
    // Kotlin builds this controller before either init block has run, and it receives this. Its
    // constructor must therefore not read navArgs, streamUrl, _uiState or any other property
    // declared further down, because those are still unset at that point.
    val subtitleSyncController = SubtitleSyncController(this)
    /** The mpv surface that plays the stream while mpv is the engine; null with ExoPlayer. */
    var activeMpvSurface: MpvPlayerView? = null

    /** The video's shown aspect ratio (width times pixel ratio over height), 0 until the player reports a size (PlayerEventListener2). */
    var videoAspectRatio: Float = 0f

    /** The MIME type that a probe of the failed stream found (StreamProbeRetry), else null: the URL's own. */
    var mimeTypeOverride: String? = null

    /** The stream's own player options, dropped when it is retried. */
    var streamOptions: Map<String, String> = emptyMap()

    /** Whether this stream was already opened again after an error (PlayerLifecycle.tryRecoverPlayback). */
    var hasAttemptedRecovery: Boolean = false
    // Starts false; whether mpv playback was asked for is tracked separately from
    // activeMpvSurface, which holds the surface itself.
    var mpvPlaybackRequested: Boolean = false
    // These three start false for each new instance. Nothing in this class resets them, so a fresh
    // view model starts with none of the three reports marked as done.
    var hasReportedStart: Boolean = false
    var hasReportedFirstFrame: Boolean = false
    var hasReportedCompletion: Boolean = false

    // The player's event listener (PlayerEventListener): the stream's video track as the player reports it, buffering
    // stalls after the first frame, the retries that an error gets once each, and the diagnostics of the stream.
    var isTearingDown: Boolean = false
    // Starts at 0 and is kept apart from _playbackParams.durationMs, which updatePlaybackParams
    // clamps and overwrites on every call.
    var maxDurationMs: Long = 0L
    var isScrubbing: Boolean = false
    var isFastSeeking: Boolean = false
    var pendingScrubbingReset: Boolean = false
    /** Whether the next READY is the stream's first, where playback is started (PlayerUtils.decideOnReady). */
    var readyState: Boolean = true
    // Rebuffer counters start at zero for each instance; totalRebufferMs is a running sum kept
    // separately from the count.
    var rebufferCount: Int = 0
    var rebufferStartMs: Long = 0L
    var totalRebufferMs: Long = 0L
    // A new tracker is made for each view model, so analytics never carry over between player
    // screens.
    val analyticsTracker = PlaybackAnalytics()
    var diagnostics: app.media.DiagnosticsSnapshot? = null
    var lastErrorDetails: report.PlaybackErrorDetails? = null
    var seekPreviewJob: Job? = null
    var playerSetupJob: Job? = null
    // The Dolby Vision flags start false and doviStatus starts null for each instance.
    var dv7DoviActive: Boolean = false
    var dv7Mode2Active: Boolean = false
    var dvFallbackSuppressed: Boolean = false
    var doviNativeDisabled: Boolean = false
    var doviStatus: String? = null
    // These per-host sets are backed by ConcurrentHashMap key sets, so threads may add and check
    // host names without an outside lock. They start empty for each instance, and release() does
    // not clear them.
    val mode1FallbackHosts: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val hdr10FallbackHosts: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val vc1ForcedVideoHosts: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    var isVc1Video: Boolean = false
    var vc1TrackBypassActive: Boolean = false
    /** The name of the source that the route opened the player on (the stream's name). */
    val initialSourceName: String? get() = streamName
    // Reconnect state: reconnectPositionMs starts at 0 and is kept apart from resumePositionMs and
    // pendingSeekMs.
    var autoReconnectEnabled: Boolean = false
    var isReconnecting: Boolean = false
    var reconnectPositionMs: Long = 0L
    var recoveryDisabled: Boolean = false
    /** The audio output: 1 passes the compressed audio through to the receiver, 0 decodes it to PCM. */
    var audioOutputMode: Int = 0
    // Each of these retry flags and counters starts false or 0 for each instance, so a new player
    // screen gets a fresh set of retries.
    var pcmRebuildAttempted: Boolean = false
    var forcePcmOutput: Boolean = false
    var socketTimeoutRetries: Int = 0
    var matroskaNpeRetried: Boolean = false
    var mediaPeriodRetried: Boolean = false
    var rangeNotSatisfiableRetried: Boolean = false
    // null is the starting value, so the first request carries no range offset.
    var rangeRequestOffset: Long? = null
    var formatProbeAttempted: Boolean = false
    var hasVideoTracks: Boolean = false
    var tracksReady: Boolean = false
    // Details of the current video track start null or 0. The original* fields are separate
    // nullable copies, so null can stand apart from a real 0.
    var videoMimeType: String? = null
    var videoCodecs: String? = null
    var videoBitrate: Int = 0
    var videoColorTransfer: Int? = null
    var videoTrackSelected: Boolean = false
    var videoFormatSupport: Int = 0
    var videoTrackSignature: String? = null
    var originalVideoCodec: String? = null
    var originalVideoWidth: Int? = null
    var originalVideoHeight: Int? = null
    var originalVideoBitrate: Int? = null
    /** A subtitle to select once the tracks are known: an embedded one by language, an addon's by its track id. */
    var pendingSubtitleLanguage: String? = null
    // Kept apart from pendingSubtitleLanguage: one is matched by language, the other by an addon
    // track id.
    var pendingAddonSubtitleId: String? = null
    /** The subtitle that plays with this stream, chosen again when the stream restarts. */
    var rememberedSubtitle: MetaPreviewMapper? = null
    // SSA subtitle state starts false for each stream session.
    var hasSsaSubtitles: Boolean = false
    var ssaReinitDone: Boolean = false
    /** Whether SSA subtitles are read past the demuxer (the player setting), and whether the player now does so. */
    var ssaDemuxerBypassEnabled: Boolean = false
    var demuxerBypassActive: Boolean = false
    var pendingDemuxerBypass: Boolean = false
    /** The season whose episodes the episodes panel lists (MetaDetailsLoader). */
    var selectedSeason: Int? = null

    // The player's load (PlayerLoadCoroutine): the loads by number, the settings it read, the buffer, the audio route,
    // the Dolby Vision handling, and the streams that need another handling after a failure.
    val requestTracker = RequestTracker()
    // One log per view model; nothing in this class clears it.
    val sessionLog = PlaybackSessionLog()
    var loggingEnabled: Boolean = false
    var localSourceActive: Boolean = false
    // The defaults differ: the remote source starts active and the local source starts inactive.
    var remoteSourceActive: Boolean = true
    var preferExtensionDecoders: Boolean = false
    // This Int starts at 1 and is a separate field from decoderPriorityMode, which starts at
    // AUTO_SAFE.
    var decoderPriority: Int = 1
    // backBufferMs and configuredBackBufferMs are separate fields, both starting at 0.
    var backBufferMs: Int = 0
    var configuredBackBufferMs: Int = 0
    // Both load controls start null. release() reads the allocator only from loadControl, not from
    // customLoadControl.
    var customLoadControl: DefaultLoadControl? = null
    var parallelOverheadMb: Int = 0
    var parallelDisabledForSession: Boolean = false
    var audioRoute: AudioOutputRoute? = null
    var preferredAudioLanguages: List<String> = emptyList()
    var subtitleOrganization: com.sysalin.tv.data.local.SubtitleOrganizationMode? = null
    // The engine fields all start null except preferredEngine, which starts at EXOPLAYER.
    var requestedEngine: PlayerEngine? = null
    var autoResolvedEngine: PlayerEngine? = null
    var mpvStarting: Boolean = false
    var lastStallAtMs: Long = 0L
    var stallDurationMs: Long = 0L
    // The starting value matches the FrameRateMatchingMode.OFF that the first init block passes to
    // the UI state seed.
    var frameRateMatchingMode: com.sysalin.tv.data.local.FrameRateMatchingMode = com.sysalin.tv.data.local.FrameRateMatchingMode.OFF
    // null is a third starting value, apart from true and false.
    var displaySupportsModeSwitch: Boolean? = null
    var usingFrameRatePlayer: Boolean = false
    var dvConversionActive: Boolean = false
    var dvConversionFailed: Boolean = false
    var dvStatusReason: String? = null
    var hdr10BaseLayer: Boolean = false
    var tunnelingDisabled: Boolean = false
    var audioDisabled: Boolean = false
    var forceVideo: Boolean = false
    // These sets are keyed by the URL string, so the same stream reached through a different URL
    // string is not matched. They are concurrent key sets, so several threads may add to and read
    // them.
    val forcedHdr10Urls: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val dvConversionFailedUrls: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val tunnelingFailedUrls: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val audioFailedUrls: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val forcedVideoUrls: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    /** The offsets (ms) that the renderers shift the video and the audio by. */
    val videoOffsetMs = AtomicLong(0L)
    val audioOffsetMs = AtomicLong(0L)
    // Starts with an empty list of tracks.
    var sidecarTracks: SidecarTracks = SidecarTracks(emptyList())

    var initialized: Boolean = false
    var hasRenderedFirstFrame: Boolean = false
    var pipModeActive: Boolean = false
    var controlsLocked: Boolean = false
    var pendingAutoPlay: Boolean = false
    var tunnelingEnabled: Boolean = false
    var subtitlesAutoSelected: Boolean = false
    var seekInProgress: Boolean = false
    var playerReleased: Boolean = false
    var audioTrackRestored: Boolean = false
    var userPaused: Boolean = false
    var resumePending: Boolean = false
    var skipIntroShown: Boolean = false
    var nextEpisodeTriggered: Boolean = false
    var frameRateSwitchPending: Boolean = false
    var sleepTimerActive: Boolean = false
    var errorReported: Boolean = false
    var partyHost: Boolean = false
    var surfaceReady: Boolean = false
    var subtitleDelayApplied: Boolean = false
    var backgroundPlayback: Boolean = false
    var audioDelayApplied: Boolean = false
    var streamRefreshPending: Boolean = false
    var cloudProgressSynced: Boolean = false
    var hasScrobbleStarted: Boolean = false
    var retryScheduled: Boolean = false
    var bufferingStarted: Boolean = false
    var addonSubtitlesLoaded: Boolean = false
    var embeddedSubtitlesLoaded: Boolean = false
    var firstPlayReported: Boolean = false
    var seekFeedbackPending: Boolean = false
    var pauseOverlayShown: Boolean = false
    var playbackStarted: Boolean = false
    var playbackEnded: Boolean = false
    var watchedMarked: Boolean = false
    var progressRestored: Boolean = false
    var serverPlaybackActive: Boolean = false
    var decoderFallbackUsed: Boolean = false
    var recommendationPublished: Boolean = false
    var frameRateMatched: Boolean = false
    var nextStreamsRequested: Boolean = false
    var autoPlayNextCancelled: Boolean = false
    var audioBoostEnabled: Boolean = false
    var introSkipped: Boolean = false
    var outroSkipped: Boolean = false
    var lifecyclePaused: Boolean = false
    var awaitingUserResume: Boolean = false
    var streamsPreloaded: Boolean = false
    var subtitleSearchDone: Boolean = false
    var trackSelectionRestored: Boolean = false
    var hdrActive: Boolean = false
    var dolbyVisionActive: Boolean = false
    var audioPassthroughActive: Boolean = false
    var episodesLoaded: Boolean = false
    var nextVideoResolved: Boolean = false
    var metaLoaded: Boolean = false
    var hasHeaders: Boolean = false
    var pluginSubtitlesChecked: Boolean = false
    var volumeNormalizationEnabled: Boolean = false
    var sourceSwitchInProgress: Boolean = false
    var cleared: Boolean = false
    var skipSegmentsLoaded: Boolean = false
    var inPictureInPicture: Boolean = false
    var screenVisible: Boolean = false
    // Both start null, a value apart from true and false.
    var tunnelingSupported: Boolean? = null
    var hdrSupported: Boolean? = null

    var lastErrorMessage: String? = null
    var selectedAudioLanguage: String? = null
    var selectedSubtitleLanguage: String? = null
    var currentStreamTitle: String? = null
    var selectedAudioTrackId: String? = null
    var selectedSubtitleTrackId: String? = null
    var subtitleSearchQuery: String? = null
    var lastSeekSource: String? = null
    var scrobbleId: String? = null
    var partyRoomId: String? = null
    // @Volatile makes a write from one thread visible to reads on other threads without a lock.
    @Volatile var currentMimeType: String? = null
    var pendingSubtitleUrl: String? = null
    var serverSessionId: String? = null
    var serverStreamId: String? = null
    var lastStreamKey: String? = null
    var recommendationId: String? = null
    var issueReportId: String? = null
    var nextVideoId: String? = null
    var audioCodec: String? = null
    var videoCodec: String? = null
    var streamSourceLabel: String? = null

    // These timestamps and positions start at 0.
    var lastPositionMs: Long = 0L
    var lastSyncAtMs: Long = 0L
    var lastScrobbleAtMs: Long = 0L
    var bufferingStartedAtMs: Long = 0L
    var loadStartedAtMs: Long = 0L
    var firstFrameAtMs: Long = 0L
    var lastSeekAtMs: Long = 0L
    var skipIntroEndMs: Long = 0L
    var skipOutroStartMs: Long = 0L
    var lastSaveAtMs: Long = 0L
    var lastProgressMs: Long = 0L
    var sleepTimerEndMs: Long = 0L
    var nextEpisodeThresholdMs: Long = 0L
    // Both start null, which is apart from a real position of 0.
    var pendingSeekMs: Long? = null
    var resumePositionMs: Long? = null

    var audioTrackCount: Int = 0
    var subtitleTrackCount: Int = 0
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var errorRetryCount: Int = 0
    var droppedFrames: Int = 0
    var partyMemberCount: Int = 0
    var serverRetryCount: Int = 0
    var seekStepIndex: Int = 0
    var selectedEpisodeIndex: Int = 0
    var selectedSourceIndex: Int = 0
    var recommendationCount: Int = 0
    // The audio delay is kept here as an Int in ms, separate from audioOffsetMs, which is the
    // AtomicLong the renderers read.
    var audioDelayMs: Int = 0
    var subtitleSizePercent: Int = 0
    var subtitleOffset: Int = 0
    // The three selected groups start null, apart from a real group index of 0.
    var lastErrorCode: Int? = null
    var selectedAudioGroup: Int? = null
    var selectedSubtitleGroup: Int? = null
    var selectedVideoGroup: Int? = null

    // Volatile for the same reason as currentMimeType. It starts at 0f, while pendingVolume starts
    // null.
    @Volatile var currentVolume: Float = 0f
    var pendingSpeed: Float? = null
    /** The watch party's sync pass (PlaybackSyncKt): the media it last saw, whether the party paused playback, and the party message's hide timer. */
    var partySyncMediaKey: String? = null
    var pausedByParty: Boolean = false
    var partyMessageJob: Job? = null
    var pendingVolume: Float? = null
    /** The playback steps (PlaybackCoroutine): the state that buffering sets, the start's kick, the recovery seek's
     *  items, whether it played before the party paused it, the menus, and the stream kept at the progress checkpoint. */
    var appState: PlaybackState = PlaybackState.PLAYING
    var needsPlaybackKick: Boolean = false
    val playbackKickDelayMs: Long = 1500L
    var seekArmed: Boolean = false
    // A concurrent key set, so ids may be added and checked from several threads.
    val fallbackSeekIds: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    var wasPlaying: Boolean = false
    // One menus object per view model.
    val playerMenu = PlayerMenus()
    var subtitlesMenuVisibleSnapshot: Boolean = false
    var audioMenuVisibleSnapshot: Boolean = false
    var streamSeriesCompleted: Boolean = false
    var seriesModeActivated: Boolean = false
    // A fixed delay of 10 s.
    val bufferMonitorDelayMs: Long = 10_000L
    // Starts null; the streams list itself is kept in allStreams.
    var currentStream: com.sysalin.tv.domain.model.Stream? = null
    // The shared flow has no replay and a buffer of 16. While there are no subscribers, emitted
    // notices are dropped and not kept for later. With subscribers, tryEmit fails once 16 notices
    // are waiting behind the slowest collector.
    val partyNotices = kotlinx.coroutines.flow.MutableSharedFlow<PartyEvent>(extraBufferCapacity = 16)
    var averageBitrate: Double = 0.0

    // A WeakReference does not keep the host Context alive.
    var hostContextRef: WeakReference<Context>? = null

    /** The player's view settings (zoom mode and switches), written by SettingsUpdateLambda. */
    val settingsStore by lazy { com.sysalin.tv.data.local.PlayerViewSettingsStore(context) }
    // Held weakly, so the old PlayerView can still be garbage-collected.
    var previousPlayerViewRef: WeakReference<PlayerView>? = null
    var playerScope: CoroutineScope? = null
    var subtitleScope: CoroutineScope? = null

    // Starts null. prepareForReload() calls stop only when a player is set.
    var player: ExoPlayer? = null
    // @JvmField makes this a plain field for Java callers, with no getter, and @Volatile makes
    // writes visible across threads.
    @Volatile @JvmField var playerView: PlayerView? = null

    /** The job that brings the streams list's details up to date (StreamCollector). */
    var collectJob: kotlinx.coroutines.Job? = null
    /** A picked stream's resolve (StreamResolveAction), the torrent resolve it hands on to, and the scope of a search it started. */
    var streamJob: Job? = null
    var resolveJob: Job? = null
    var searchScope: CoroutineScope? = null
    /** Where a title is looked up on Trakt by one of its ids (SyncCoroutine's searchTraktRows). */
    val searchRepository get() = trackingScrobbleCoordinator
    /** The Trakt titles that the last refresh of the video's streams found (StreamTimeoutBlock.refreshPlayerStreams). */
    var pendingTraktRows: List<Any?> = emptyList()
    // Replaces the whole list; each call drops the previous rows.
    fun setPendingList(list: List<Any?>) { pendingTraktRows = list }
    /** The stream that a resolve played last, the screen's activity (app.ui.SuspendTask2 kinds 8 and 9). */
    var resolvedStream: resolver.ResolvedStream? = null
    // Held weakly, so the Activity is not kept alive by this object.
    var activityRef: WeakReference<android.app.Activity>? = null
    /** The sources panel's load (StreamLoadJob): the video whose streams it lists, whether its answers are all in, the play ids it keeps, its timeout job. */
    var activeVideoId: String? = null
    var resolvingSource: Boolean = false
    // Starts empty and is replaced as a whole set, never changed in place.
    var retainedPlayIds: Set<String> = emptySet()
    var loadJob: Job? = null
    var loadControl: DefaultLoadControl? = null
    var trackSelector: DefaultTrackSelector? = null
    // The load control, track selector and media session start null; this class does not build any
    // of them.
    var mediaSession: MediaSession? = null
    /** Whether the screen's lifecycle paused playback (app.home.LifecycleHandler): true from ON_PAUSE to ON_RESUME. */
    var isPausedByLifecycle: Boolean = false
    /**
     * One resume's relaunch (LifecycleHandler): when set, the next ON_RESUME opens [streamUrl] again, starting at
     * [streamNumber] ms when that is positive.
     */
    var rememberPosition: Boolean = false
    var streamNumber: Long = 0L
    /** Whether the runtime is loading, as its lifecycle handler sets it: the state's loading flag. */
    var isLoading: Boolean
        get() = _uiState.value.isLoading
        set(value) {
            _uiState.update { it.copy(isLoading = value) }
        }
    // The renderer, monitor and helper objects all start null; none of them is built here.
    var ffmpegAudioRenderer: FfmpegAudioRenderer? = null
    var bufferingMonitor: BufferingMonitor? = null
    var currentStreamSelection: StreamSelection? = null
    var pendingAudioRequest: TrackRequest? = null
    var pendingSubtitleRequest: TrackRequest? = null
    var skipSegmentState: SkipSegmentState? = null
    var audioSnapshot: TrackSnapshot? = null
    var subtitleSnapshot: TrackSnapshot? = null
    /** The mpv track refresh (StateBranchCoroutine kind 0): its source and key, and whether one runs. */
    var trackSnapshotSource: MpvPlayerView? = null
    var trackSnapshotKey: String? = null
    // Starts false; it is a plain field, not volatile.
    var isRefreshingTrackSnapshot = false
    var frameRateSwitcher: FrameRateSwitcher? = null
    var audioBoostProcessor: AudioBoostProcessor? = null
    var pipController: PipController? = null
    var nextEpisodeInfo: NextEpisodeInfo? = null
    var scrobbleSession: ScrobbleSession? = null
    var parentalGuide: ParentalGuide? = null
    var shuffleQueue: ShuffleQueue? = null
    var playbackTimeline: PlaybackTimeline? = null
    var selectedAddonSubtitle: Subtitle? = null
    var nextVideo: Video? = null
    var savedProgress: WatchProgress? = null
    /** The resume re-read's names (HomeCoroutine.refreshResumeProgress): the saved progress, the profile, the store. */
    var lastProgress: WatchProgress?
        get() = savedProgress
        set(value) { savedProgress = value }
    /** The profile whose progress is read and saved ([instanceId]) under the name that the first commit's resume re-read and progress save (WatchProgressEnricher) give it. */
    val retryCount: Int get() = instanceId
    // The same repository object under a second name.
    val progressRepository get() = watchProgressRepository
    /** The progress that a deferred resume goes on from: the saved one. */
    val continueItem: WatchProgress? get() = savedProgress
    var activeEngine: PlayerEngine? = null
    var fallbackEngine: PlayerEngine? = null

    // LocaleHelper.wrap is applied to the constructor's context. release() passes this wrapped
    // context to mediaSource.cacheSnapshot.
    val networkErrorLogger: Context = LocaleHelper.wrap(context)
    // Built once in the first init block from the saved-state arguments; the fields below it
    // mostly copy its values.
    val navArgs: PlayerNavigationArgs
    val initialStreamUrl: String
    val initialVideoTitle: String
    val streamName: String?
    val year: String?
    val contentId: String?
    val contentType: String?
    val contentName: String?
    val poster: String?
    val backdrop: String?
    val logo: String?
    val providedVideoId: String?
    val providedSeason: Int?
    val providedEpisode: Int?
    val providedEpisodeTitle: String?
    val launchStartedAtMs: Long?
    val cloudSessionToken: String?
    val mediaSource: PlayerMediaSource
    // Each instance creates its own lambda, so release() can compare object identity with the
    // static PlayerMediaSource.activeListener to check whether this instance is still registered.
    val activeSourceListener: () -> Unit
    // Created in the first init block by PlaybackResources.create(), and freed as the last step of
    // release().
    val resources: ResourceHolder
    var videoHash: String?
    var videoSize: Long?
    var fileName: String?
    var addonName: String?
    var addonLogo: String?
    var streamDescription: String?
    var contentLanguage: String?
    var addonHeaders: Map<String, String>
    // Filled from initialStreamUrl first and from the resolved streamUrl only when the first
    // attempt finds nothing.
    var urlTracks: List<String>
    var streamUrl: String
    // Built in the first init block while addonHeaders is still the empty map. The key therefore
    // depends only on the resolved URL and fileName.
    var cacheKey: String
    /** The stream cache's key to read when cacheKey is blank. */
    var fallbackKey: String? = null
    // These are the headers left after extractEmbeddedHeaders has taken any embedded in the URL
    // and merged them with the parsed headers argument.
    var requestHeaders: Map<String, String>
    // Starts as the provided video, season, episode and title. The cloud branch of the second init
    // block replaces all four.
    var currentVideoId: String?
    var currentSeason: Int?
    var currentEpisode: Int?
    var currentEpisodeTitle: String?
    /** The application's context (the view model is handed the application's). */
    val appContext: Context get() = context
    // _uiState and uiState are assigned the same MutableStateFlow instance, so writes through
    // either name reach every collector.
    val _uiState: MutableStateFlow<PlayerUiState>
    val uiState: MutableStateFlow<PlayerUiState>

    init {
        // The stream URL is read as is and defaults to an empty string, while the text arguments
        // go through decodedArgument. Ids are read raw, and an empty string becomes null through
        // takeIf.
        val streamUrlArg = savedStateHandle.get<String>("streamUrl") ?: ""
        val titleArg = decodedArgument(savedStateHandle, "title") ?: ""
        val streamNameArg = decodedArgument(savedStateHandle, "streamName")
        val yearArg = decodedArgument(savedStateHandle, "year")
        val headersArg = decodedArgument(savedStateHandle, "headers")
        val contentIdArg = savedStateHandle.get<String>("contentId")?.takeIf { it.isNotEmpty() }
        val contentTypeArg = savedStateHandle.get<String>("contentType")?.takeIf { it.isNotEmpty() }
        val contentNameArg = decodedArgument(savedStateHandle, "contentName")
        val posterArg = decodedArgument(savedStateHandle, "poster")
        val backdropArg = decodedArgument(savedStateHandle, "backdrop")
        val logoArg = decodedArgument(savedStateHandle, "logo")
        val videoIdArg = savedStateHandle.get<String>("videoId")?.takeIf { it.isNotEmpty() }
        // A season or episode that is not a number, such as "S1", becomes null and not 0.
        val seasonArg = savedStateHandle.get<String>("season")?.toIntOrNull()
        val episodeArg = savedStateHandle.get<String>("episode")?.toIntOrNull()
        val episodeTitleArg = decodedArgument(savedStateHandle, "episodeTitle")
        val bingeGroupArg = savedStateHandle.get<String>("bingeGroup")?.takeIf { it.isNotEmpty() }
        val filenameArg = decodedArgument(savedStateHandle, "filename")
        val videoHashArg = savedStateHandle.get<String>("videoHash")?.takeIf { it.isNotEmpty() }
        val videoSizeArg = savedStateHandle.get<String>("videoSize")?.toLongOrNull()
        // toBooleanStrictOrNull accepts only the exact strings "true" and "false". "TRUE" or "1"
        // gives null, which the == true test turns into false.
        val startFromBeginningArg =
            savedStateHandle.get<String>("startFromBeginning")?.toBooleanStrictOrNull() == true
        val addonNameArg = decodedArgument(savedStateHandle, "addonName")
        val addonLogoArg = decodedArgument(savedStateHandle, "addonLogo")
        val streamDescriptionArg = decodedArgument(savedStateHandle, "streamDescription")
        val infoHashArg = savedStateHandle.get<String>("infoHash")?.takeIf { it.isNotEmpty() }
        val fileIdxArg = savedStateHandle.get<String>("fileIdx")?.toIntOrNull()
        val sourcesArg = decodedArgument(savedStateHandle, "sources")
        val contentLanguageArg = decodedArgument(savedStateHandle, "contentLanguage")
        // The decoded text, which may be null, goes to PluginPlaybackSource.decode.
        val pluginPlaybackSourceArg =
            PluginPlaybackSource.decode(decodedArgument(savedStateHandle, "pluginPlaybackSource"))
        val cloudSessionTokenArg = decodedArgument(savedStateHandle, "cloudSessionToken")
        val rememberedAudioLanguageArg = decodedArgument(savedStateHandle, "rememberedAudioLanguage")
        val rememberedAudioNameArg = decodedArgument(savedStateHandle, "rememberedAudioName")
        val launchStartedAtMsArg = savedStateHandle.get<String>("launchStartedAtMs")?.toLongOrNull()
        val profileIdArg = savedStateHandle.get<String>("profileId")?.toIntOrNull()
        // These arguments are positional, so their order must match the PlayerNavigationArgs
        // constructor. Swapping two arguments of the same type, such as posterArg and backdropArg,
        // still compiles and silently mixes them up.
        navArgs = PlayerNavigationArgs(
            streamUrlArg, titleArg, streamNameArg, yearArg, headersArg, contentIdArg, contentTypeArg,
            contentNameArg, posterArg, backdropArg, logoArg, videoIdArg, seasonArg, episodeArg, episodeTitleArg,
            bingeGroupArg, filenameArg, videoHashArg, videoSizeArg, startFromBeginningArg, addonNameArg,
            addonLogoArg, streamDescriptionArg, infoHashArg, fileIdxArg, sourcesArg, contentLanguageArg,
            pluginPlaybackSourceArg, cloudSessionTokenArg, rememberedAudioLanguageArg, rememberedAudioNameArg,
            launchStartedAtMsArg, profileIdArg
        )
        initialStreamUrl = streamUrlArg
        initialVideoTitle = titleArg
        streamName = streamNameArg
        year = yearArg
        contentId = contentIdArg
        contentType = contentTypeArg
        contentName = contentNameArg
        poster = posterArg
        backdrop = backdropArg
        logo = logoArg
        providedVideoId = videoIdArg
        providedSeason = seasonArg
        providedEpisode = episodeArg
        providedEpisodeTitle = episodeTitleArg
        launchStartedAtMs = launchStartedAtMsArg
        cloudSessionToken = navArgs.cloudSessionToken
        // The media source gets the application context and not the constructor's context. Its
        // state callback is set before the source is stored.
        val source = PlayerMediaSource(context.applicationContext)
        source.onStateChanged = { onMediaSourceStateChanged() }
        mediaSource = source
        activeSourceListener = { onActiveMediaSourceChanged() }
        // The static listener holds only the instance built most recently. release() clears it
        // only if it still points at this instance's lambda, so releasing an older view model does
        // not unhook a newer one.
        PlayerMediaSource.activeListener = activeSourceListener
        resources = PlaybackResources.create()
        videoHash = videoHashArg
        videoSize = videoSizeArg
        // With no filename argument, the name is taken from the raw URL, before
        // extractEmbeddedHeaders removes any embedded headers.
        fileName = navArgs.filename ?: fileNameFromUrl(initialStreamUrl)
        addonName = navArgs.addonName
        addonLogo = navArgs.addonLogo
        streamDescription = streamDescriptionArg
        contentLanguage = navArgs.contentLanguage
        // Must be set before buildCacheKey is called below, because cacheKey reads addonHeaders.
        addonHeaders = emptyMap()
        urlTracks = emptyList()

        // Headers arrive either as a JSON object or as a URL-encoded query string.
        val parsedHeaders: Map<String, String> = if (!headersArg.isNullOrEmpty()) {
            // A headers value that fails to parse, whether as bad JSON or as a bad escape such as
            // "%zz" that makes URLDecoder throw, is caught below and drops every header, not only
            // the bad one.
            try {
                // Leading whitespace is ignored when choosing the format, so "
                // {\"Referer\":\"x\"}" is read as JSON.
                if (headersArg.trimStart().startsWith("{")) {
                    val json = JsonObject(headersArg)
                    // A LinkedHashMap keeps the headers in the order the JSON object yields its
                    // keys.
                    val headers = LinkedHashMap<String, String>()
                    val keys = json.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = json.optString(key, "")
                        // An entry with an empty name or an empty value is skipped, so
                        // {"A":"","B":"1"} keeps only B.
                        if (key.isNotEmpty() && value.isNotEmpty()) {
                            headers[key] = value
                        }
                    }
                    PlayerMediaSource.normalizeHeaders(headers)
                } else {
                    PlayerMediaSource.normalizeHeaders(
                        headersArg.split("&")
                            .associate { part ->
                                val keyValue = part.split("=", limit = 2)
                                if (keyValue.size == 2) {
                                    URLDecoder.decode(keyValue[0], "UTF-8") to
                                        URLDecoder.decode(keyValue[1], "UTF-8")
                                } else {
                                    "" to ""
                                }
                            }
                            .filterKeys { it.isNotEmpty() }
                    )
                }
            } catch (e: Exception) {
                emptyMap()
            }
        } else {
            emptyMap()
        }
        // The result carries both the URL to play and the merged headers, so streamUrl can differ
        // from initialStreamUrl.
        val request = PlayerMediaSource.extractEmbeddedHeaders(initialStreamUrl, parsedHeaders)
        streamUrl = request.url
        cacheKey = PlayerMediaSource.buildCacheKey(request.url, fileName, addonHeaders)
        requestHeaders = request.headers
        val tracksFromUrl = extractUrlTracks(initialStreamUrl)
        // Example: if the raw URL yields no tracks but the URL left after header extraction does,
        // those tracks are used.
        urlTracks = if (tracksFromUrl.isEmpty()) extractUrlTracks(streamUrl) else tracksFromUrl
        currentVideoId = providedVideoId
        currentSeason = providedSeason
        currentEpisode = providedEpisode
        currentEpisodeTitle = providedEpisodeTitle
        // PlayerUiState is also built positionally, so every value must stay at its constructor
        // position. currentSeason, currentEpisode, currentVideoId and currentEpisodeTitle hold the
        // provided values at this point; the cloud branch updates them later.
        _uiState = MutableStateFlow(
            PlayerUiState(
                false, true, false, null, initialVideoTitle, contentName, year, contentType, streamName, streamUrl,
                navArgs.infoHash, navArgs.fileIdx, navArgs.addonName,
                backdrop, logo, null, emptyList(), true, false, null, 1.0f, true, false, false, true, null, null,
                false, 0L, true,
                true, false, false, false, false, emptyList(), emptyList(), emptyList(), false, emptyList(), -1, -1,
                0, 0, false, false, 0,
                false, false, false, false, false, false, 0, emptyList(), null, null, null, false, null, false, false,
                SubtitleStyleSettings(),
                emptyList(), false, null, null, emptyList(), false, false, null, emptyList(), emptyList(), null,
                emptyList(), currentSeason, currentEpisode,
                currentVideoId, currentEpisodeTitle, false, EpisodeOptionsOverlayStyle.BLUR, emptyMap(), emptySet(),
                false, false, null, emptyList(), null, emptyList(), emptyList(), emptyList(), null, null,
                null, null, false, false, null, false, false, null, emptyList(), null, emptyList(), emptyList(),
                emptyList(), true, true,
                BadgePosition.BOTTOM, null, false, PreloadState.Idle, null, null, null, emptyList(), false, false,
                null, false, false, null, false, null,
                false, StreamAutoPlayMode.MANUAL, false, false, false, "", false, "", 0.0f, null, 0.0f, false,
                PlayerEngine.EXOPLAYER, FrameRateMatchingMode.OFF, false, SubtitleRendererType.OVERLAY_OPEN_GL, null,
                false, 0, VideoAspectMode.ORIGINAL, false, false, false, "", false, null, false, 0L, 0L, 0, 0,
                0.0f, 0.0f, false, null, 0.0f,
                true, false
            )
        )
        uiState = _uiState
        // Collection starts on scope during construction.
        scope.launch { observeUiStateChanges() }
    }

    /** Playback timing state, kept apart from the main UI state. */
    val _playbackParams = MutableStateFlow(PlaybackParams())
    // asStateFlow gives collectors a read-only view, so only this class can write through
    // _playbackParams.
    val playbackParams: StateFlow<PlaybackParams> = _playbackParams.asStateFlow()

    // A new controller and watchdog are made for each view model.
    val seekController = SeekController()
    val watchdog = PlaybackWatchdog()
    var relatedVideos: List<Video> = emptyList()
    var availableSubtitles: List<Subtitle> = emptyList()
    // Starts null, with no subtitle waiting to be restored.
    var pendingRestoreSubtitle: Subtitle? = null
    var hasRequestedSubtitleFallback: Boolean = false
    val playbackEventSource = PlaybackEventSource()
    val streamSelectionSource = StreamSelectionSource()
    /** A sidecar load's cues (SidecarSubtitleTask.loadSidecar) are the session's [cues]; lines read are told to [onSidecarReady]. */
    var sidecarCues: List<androidx.media3.extractor.text.CuesWithTiming>
        get() = cues
        set(value) { cues = value; if (value.isNotEmpty()) onSidecarReady?.invoke(null) }
    var onSidecarReady: ((Any?) -> Unit)? = null
    var sidecarLoadedAtMs = 0L
    // The sidecar subtitle session (SubtitleUtilsKt): its URL and generation (0: none), the timed cues, the hash of
    // the cues last shown, the job that loads or refreshes them, and the offsets (µs) between position and cue time.
    @Volatile var currentUrl: String? = null
    // generation is volatile for reads from other threads; generationCounter is a plain field.
    @Volatile var generation = 0L
    var generationCounter = 0L
    var cues: List<androidx.media3.extractor.text.CuesWithTiming> = emptyList()
    var cuesHash: Long? = null
    var launchJob: Job? = null
    // These offsets are AtomicLongs, so they can be read and written from more than one thread.
    val positionOffset = AtomicLong(0L)
    val positionBase = AtomicLong(0L)
    var assFallback = false
    var styledOverride = false
    // The subtitle view handed in (BoundFunction kind 14).
    var subtitleViewRef: WeakReference<androidx.media3.ui.SubtitleView>? = null
    var enabledAddonIds: Set<String> = emptySet()
    var sessionStats: PlaybackSessionStats = PlaybackSessionStats.EMPTY
    /** The route's post-play state (PlayerHost builds it over this runtime); its loadMoreLikeThis finds the recommendations. */
    var playbackStateMachine: PlaybackStateMachine? = null
    // sessionId reads this counter's current value on every access.
    val playbackGeneration = AtomicLong(0L)
    // Before a handover to an external player (SidecarSubtitleTask.loadNextEpisode): the subtitles that it may take (the
    // addons' of the title), the playback session, and the player stopped.
    val externalTracks get() = availableSubtitles
    val sessionId get() = playbackGeneration.get()
    // Only stops the player; it does not release it and does not clear the player field. When the
    // player is null, it does nothing.
    fun prepareForReload() { player?.stop() }
    /** The playback issue report being sent (PlaybackTask kind 2 applies only the latest one's result). */
    val reportRequestId = AtomicLong(0L)
    /** The request whose results PlaybackTask kind 1 waits for, and the results that arrived. */
    var pendingRequestKey: String? = null
    var pendingResults: List<Any?> = emptyList()
    val failureTracker = StreamFailureTracker()
    // Kotlin's ArrayDeque, not java.util's. The three deques start empty for each instance.
    val bufferingEventTimes = ArrayDeque<Long>()
    val seekEventTimes = ArrayDeque<Long>()
    val errorEventTimes = ArrayDeque<Long>()
    // Starts as "idle"; lastErrorDetail starts empty.
    var playerStateLabel: String = "idle"
    var lastErrorDetail: String = ""
    val controlsAutoHideDelayMs: Long = 5000L
    var autoHideControls: Boolean = true
    var cloudQueue: List<CloudPlaybackItem> = emptyList()
    // This initializer runs after the first init block has set cloudSessionToken and before the
    // second init block reads cloudSession.
    var cloudSession: CloudPlaybackSession? = cloudPlaybackSessionStore.sessionFor(cloudSessionToken)
    var episodes: List<Video> = emptyList()
    var nextStreamUrls: List<String> = emptyList()
    var rememberTrackChoice: Boolean = true
    var watchedVideoIds: Set<String> = emptySet()
    // A LinkedHashSet keeps the order in which URLs were first added and ignores repeats.
    val attemptedStreamUrls = LinkedHashSet<String>()
    var failedStreamUrls: Set<String> = emptySet()
    var preferredEngine: PlayerEngine = PlayerEngine.EXOPLAYER
    // These are starting values only: a 10-second countdown, a 98 percent threshold and a 2-minute
    // threshold, with the percentage mode selected.
    var nextEpisodeCountdownSeconds: Int = 10
    var nextEpisodeThresholdMode: NextEpisodeThresholdMode = NextEpisodeThresholdMode.PERCENTAGE
    var nextEpisodeThresholdPercent: Float = 98.0f
    var nextEpisodeThresholdMinutes: Float = 2.0f
    var maxStreamRetries: Int = 3
    var decoderPriorityMode: DecoderPriorityMode = DecoderPriorityMode.AUTO_SAFE
    var skipSegmentIds: List<String> = emptyList()
    // Comes from navArgs, where an empty bingeGroup argument has already become null.
    var bingeGroup: String? = navArgs.bingeGroup
    // The streams list in full (the state renders at most 100), the addon names whose metadata is
    // loaded (with it), and the job loading it.
    var allStreams: List<com.sysalin.tv.domain.model.Stream> = emptyList()
    // Concurrent collections, so addon names and metadata can be added and read from several
    // threads.
    val processedAddons: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val addonMetadata = java.util.concurrent.ConcurrentHashMap<String, com.sysalin.tv.domain.model.Addon>()
    var addonJob: kotlinx.coroutines.Job? = null
    val seekOverlayInitialDelayMs: Long = 1000L
    // apply sets the speed to 1.0 right after the object is built.
    val speedState = PlaybackSpeedState().apply { speed = 1.0f }
    val trackResources = ResourceHolder(11)
    // Starts false; release() itself does not set it.
    val releaseRequested = AtomicBoolean(false)
    val progressSaveIntervalMs: Long = 5000L
    val bufferSpinnerDelayMs: Long = 700L
    val lastUserInteractionMs = AtomicLong(0L)
    val lastFrameRenderMs = AtomicLong(0L)
    var videoScaleMode: Int = 1
    // Starts at the default PlayerSettings. @Volatile makes each replacement visible across
    // threads.
    @Volatile var playerSettings = PlayerSettings()
    // Each set keeps keys in the order they were added and ignores repeats.
    val torrentStreamKeys = LinkedHashSet<String>()
    val cloudStreamKeys = LinkedHashSet<String>()
    val localStreamKeys = LinkedHashSet<String>()
    val serverStreamKeys = LinkedHashSet<String>()
    val pluginStreamKeys = LinkedHashSet<String>()
    var isTorrentStream: Boolean = navArgs.infoHash != null && !initialStreamUrl.startsWith("http")
    var torrentInfoHash: String? = navArgs.infoHash
    var torrentFileIdx: Int? = navArgs.fileIdx

    // Alternative source URLs passed as a JSON array; blank entries are skipped.
    var sourceUrls: List<String>? = navArgs.sourcesJson?.let { raw ->
        runCatching {
            val array = JsonArray(raw)
            (0 until array.length()).mapNotNull { index ->
                array.optString(index).takeIf { it.isNotEmpty() }
            }
        }.getOrNull()?.takeIf { it.isNotEmpty() }
    }
    // -1 is the starting value, apart from every real index.
    var selectedSourceStreamIndex: Int = -1
    // A val that each branch of the second init block assigns exactly once. It stays null for
    // cloud content and when the id or type is missing.
    val metaLoadJob: Job?

    init {
        // The second init block runs after every property initializer above it, so navArgs,
        // cloudSession and the settings store are all available here.
        scope.launch { observePlayerSettings() }
        // The player starts in the zoom mode saved when it was last stepped (the first commit's app.ui.WatchedItemFlow kind 5).
        scope.launch { val mode = (app.ui.WatchedItemFlow(settingsStore.dataStore.data, settingsStore.keys, 5) as kotlinx.coroutines.flow.Flow<OriginalMode>).first()
            _uiState.update { it.copy(aspectMode = mode) } }
        // equals on a nullable String treats a null contentType as not equal, so content with no
        // type goes to the else branch.
        if (contentType.equals("cloud", ignoreCase = true)) {
            metaLoadJob = null
            // Restore the queue position of the cloud playback session.
            val session = cloudSession
            // With no session, or no current item, the queue stays empty, the UI state keeps the
            // provided ids, and playCloudItem is not called.
            if (session != null) {
                cloudQueue = session.items
                val item = session.currentItem
                if (item != null) {
                    currentVideoId = session.videoIdFor(item)
                    // Cloud items always show as season 1, with episode numbers counted from 1.
                    // Example: currentIndex 0 gives episode 1, and currentIndex 4 gives episode 5.
                    currentSeason = 1
                    currentEpisode = session.currentIndex + 1
                    currentEpisodeTitle = item.title
                    // The seeded UI state holds the provided ids, so the new ones must be written
                    // in here before playback starts.
                    _uiState.update {
                        it.copy(
                            currentSeason = currentSeason,
                            currentEpisode = currentEpisode,
                            currentVideoId = currentVideoId,
                            currentEpisodeTitle = currentEpisodeTitle
                        )
                    }
                    playCloudItem(false)
                }
            }
        } else {
            val id = contentId
            val type = contentType
            // A contentId of only spaces gets past the takeIf in the first block but fails
            // isNullOrBlank here. Both values must be present for either load to start.
            if (!id.isNullOrBlank() && !type.isNullOrBlank()) {
                // Note the argument order: loadMetaDetails takes the type first, and
                // loadParentalGuide takes the id first. Only the metadata load is kept as
                // metaLoadJob; the parental-guide load is not tracked.
                metaLoadJob = scope.launch { loadMetaDetails(type, id) }
                scope.launch { loadParentalGuide(id, type) }
            } else {
                metaLoadJob = null
            }
        }
        scope.launch { observeWatchedItems() }
        scope.launch { observeStreamBadgeSettings() }
        // Called directly and not launched, so it runs before the observers below. release()
        // undoes it with stopPositionTracking.
        startPositionTracking()
        scope.launch { observeTrackPreferences() }
        scope.launch { observeAudioDelay() }
        // The menus that the controls' subtitle and audio controls ask for open their dialogs (PlaybackCoroutine steps 9, 10).
        scope.launch { playbackStep9() }
        scope.launch { playbackStep10() }
        scope.launch { observeLayoutPreferences() }
        scope.launch { observeTmdbSettings() }
        scope.launch { observeServerStreams() }
        scope.launch { observePartySession() }
    }

    /** Key of the current video as "type|videoId", or null when either part is missing. */
    fun currentVideoKey(): String? {
        // Lowercasing with Locale.ROOT gives the same key whatever the device locale is. Example:
        // type "Movie" and id "tt1" give "movie|tt1". The key uses currentVideoId, so it follows
        // the cloud item chosen in the second init block.
        val type = contentType?.lowercase(Locale.ROOT)
        val videoId = currentVideoId
        return if (!type.isNullOrBlank() && !videoId.isNullOrBlank()) "$type|$videoId" else null
    }

    fun setPendingSeekPosition(positionMs: Long?) {
        // Returning the same state object when the value has not changed skips the copy, so
        // collectors see no change.
        _uiState.update { state ->
            if (state.pendingSeekPositionMs != positionMs) {
                state.copy(pendingSeekPositionMs = positionMs)
            } else {
                state
            }
        }
    }

    fun release() {
        // Called before the stats are updated, as the first step of release().
        flushWatchProgress()
        val stats = sessionStats
        // Stats are recorded only for a session that started, where startedAtMs is above 0.
        if (stats.startedAtMs > 0L) {
            val markEnded = stats.postPlayShownCount > 0 &&
                stats.postPlayVariantId in NATIVE_POST_PLAY_VARIANT_IDS
            val updated = stats.copy(
                cacheSnapshot = mediaSource.cacheSnapshot(networkErrorLogger),
                postPlayEndedAtMs = if (markEnded) System.currentTimeMillis() else stats.postPlayEndedAtMs
            )
            // sessionStats is replaced synchronously, before the save is launched, so later reads
            // already see the updated stats.
            sessionStats = updated
            scope.launch { persistSessionStats(updated) }
        }
        val cacheEnabled = mediaSource.cacheEnabled
        val cacheActive = mediaSource.cacheActive
        val cacheStats = PlayerMediaSource.cacheStats()
        // Logs whether the cache was enabled and active, along with its stats, when the session
        // ends.
        Log.i("PlayerMediaSource", "VOD_CACHE_END: enabled=$cacheEnabled active=$cacheActive stats=$cacheStats")
        if (PlayerMediaSource.activeListener === activeSourceListener) {
            PlayerMediaSource.activeListener = null
        }
        // Drop the shared allocator only if it still belongs to this player.
        val allocator = loadControl?.allocator
        if (allocator != null) {
            if (AllocatorRegistry.activeAllocator === allocator) {
                AllocatorRegistry.activeAllocator = null
            }
        }
        // The trim job is a static field, so cancelling it may stop a trim that another instance
        // started. At most one trim, the newest, stays queued on the shared cleanupScope.
        PlayerMediaSource.cleanupJob?.cancel()
        PlayerMediaSource.cleanupJob = PlayerMediaSource.cleanupScope.launch { PlayerMediaSource.trimCache() }
        // Position tracking stops before resources.release(), and resources are freed as the very
        // last step.
        stopPositionTracking()
        resources.release()
    }

    // Each default reads the current value, so a caller passes only what changed. For example,
    // updatePlaybackParams(isPlaying = true) keeps the duration and positions as they are.
    fun updatePlaybackParams(
        durationMs: Long = _playbackParams.value.durationMs,
        currentTimeMs: Long = _playbackParams.value.currentTimeMs,
        currentPositionMs: Long = _playbackParams.value.currentPositionMs,
        isPlaying: Boolean = _playbackParams.value.isPlaying,
        bufferedPositionMs: Long = _playbackParams.value.bufferedPositionMs
    ) {
        // isPlaying is copied into the UI state only when it differs, and that write happens
        // before the timing state is updated.
        if (_uiState.value.isPlaying != isPlaying) {
            _uiState.update { it.copy(isPlaying = isPlaying) }
        }
        _playbackParams.update {
            // Negative values are clamped, so a position of -5 is stored as 0. Values above 0 are
            // kept as given.
            it.copy(
                durationMs = durationMs.coerceAtLeast(0L),
                currentTimeMs = currentTimeMs.coerceAtLeast(0L),
                currentPositionMs = currentPositionMs.coerceAtLeast(0L),
                isPlaying = isPlaying,
                bufferedPositionMs = bufferedPositionMs.coerceAtLeast(0L)
            )
        }
    }
}
