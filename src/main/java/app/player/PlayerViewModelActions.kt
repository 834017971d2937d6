package app.player

import androidx.datastore.preferences.core.edit
import android.net.Uri
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import app.media.ManualLoadControl
import app.data.MetaLoaded
import app.data.StreamResolveLambda
import com.sysalin.tv.data.remote.api.SkipTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import app.mediaserver.PlaybackCommand
import app.mediaserver.ServerPlayback
import app.mediaserver.ServerPlaybackRequest
import app.mediaserver.ServerPlaybackTarget
import app.mediaserver.ServerPlayerCapabilities
import app.mediaserver.parseItemRef
import app.mediaserver.getPlaybackErrorMessageRes
import app.home.refreshResumeProgress
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import java.util.Locale
import kotlin.jvm.internal.Ref
import java.net.URLDecoder
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import playback.PlaybackSessionStats
import com.sysalin.tv.data.local.MpvHardwareDecodeMode
import com.sysalin.tv.data.local.PlayerEngine
import com.sysalin.tv.data.local.PlayerSettings

/** A route argument as it was URL-encoded into the route, decoded; null when absent or empty. */
internal fun decodedArgument(handle: SavedStateHandle, key: String): String? =
    handle.get<String>(key)?.takeIf { it.isNotEmpty() }?.let { runCatching { URLDecoder.decode(it, "UTF-8") }.getOrDefault(it) }

/** The file name at the end of a stream URL's path, decoded; null when the path has none. */
internal fun fileNameFromUrl(url: String): String? =
    runCatching { Uri.parse(url).lastPathSegment }.getOrNull()?.takeIf { it.isNotBlank() && '.' in it }

/** The trackers ("tr" parameters) of a magnet link; none for any other URL. */
internal fun extractUrlTracks(url: String): List<String> {
    if (!url.startsWith("magnet:", ignoreCase = true)) return emptyList()
    return url.substringAfter('?', "").split('&')
        .filter { it.startsWith("tr=") }
        .map { URLDecoder.decode(it.removePrefix("tr="), "UTF-8") }
        .filter { it.isNotBlank() }
}

/** Opens the player on the route's stream: resumes at the saved position unless asked not to. */
fun PlayerViewModel.initialize() {
    if (initialized) return
    initialized = true
    scope.launch { loadStream(streamUrl, !navArgs.startFromBeginning) }
}

/**
 * Opens url on a player that the first commit's load (PlayerLoadCoroutine) builds for it, at the saved position when
 * resume is set (else where a retry or relaunch asked), and plays it once ready (PlayerEventListener).
 */
suspend fun PlayerViewModel.loadStream(url: String, resume: Boolean) {
    loadStartedAtMs = System.currentTimeMillis()
    // The player that plays now goes first (its position saved), before a media server opens the new stream's session.
    if (player != null) PlayerLifecycle.release(this, true, false)
    // A media server that cannot open a session leaves the player showing why (the first commit's getPlaybackErrorMessageRes).
    val playUrl = try {
        serverStreamUrl(url) ?: url
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        _uiState.update { it.copy(isLoading = false, isBuffering = false, errorMessage = context.getString(e.getPlaybackErrorMessageRes())) }
        return
    }
    // The first commit's resume re-read keeps the video's saved progress while it is in progress (the title's, or the episode's).
    savedProgress = null
    if (resume) contentId?.let { refreshResumeProgress(it, currentSeason, currentEpisode, false) }
    resumePositionMs = if (resume) savedProgress?.position else _uiState.value.resumePositionMs
    _uiState.update { it.copy(resumePositionMs = resumePositionMs) }
    kotlinx.coroutines.coroutineScope {
        PlayerLoadCoroutine(false, this@loadStream, playUrl, null, requestHeaders, false, requestTracker.next()).run(this)
    }
    val exoPlayer = player ?: return
    // Playback counts as started once it plays (the first commit's check, 5 s on); a first load that has not started
    // 45 s on shows the loading timeout notice.
    watchdogJob?.cancel()
    watchdogJob = scope.launch { runLoadingTimeoutCheck() }
    scope.launch { runPlaybackStartCheck() }
    serverSession()?.sendCommand(PlaybackCommand.START, exoPlayer.currentPosition, false)
    subtitleSearchJob?.cancel()
    subtitleSearchJob = scope.launch { fetchAddonSubtitles() }
    startSkipIntroDetection()
    if (sessionStats.startedAtMs == 0L) sessionStats = sessionStats.copy(startedAtMs = System.currentTimeMillis())
}

/**
 * The languages to prefer in order: the chosen one ("device": the device's language), the second
 * choice, then the fallback; "none", "forced" and blanks are left out.
 */
fun resolvePreferredAudioLanguages(preferred: String?, secondary: String?, deviceLanguage: String, fallback: String?): List<String> =
    listOf(preferred, secondary, fallback).mapNotNull { if (it == "device") deviceLanguage else it }
        .filter { it.isNotBlank() && it != "none" && it != "forced" }.distinct()

/**
 * The video ended: its progress is saved, the next episode is offered (the player screen's next-episode card) and, with
 * auto-play of the next episode on, it starts on the stream that auto-play picks among the addons' answers for it.
 */
fun PlayerViewModel.onPlaybackEnded() {
    playbackEnded = true
    flushWatchProgress()
    val next = nextEpisodeVideo() ?: return showPostPlay()
    _uiState.update {
        it.copy(showNextEpisodeCard = true, nextEpisode = NextEpisodeInfo(next.id, next.season ?: 0, next.episode ?: 0, next.title ?: next.id,
            next.thumbnail, next.overview, next.released, true, next.available, null))
    }
    if (!playerSettings.streamAutoPlayNextEpisodeEnabled || nextEpisodeTriggered) return
    nextEpisodeTriggered = true
    nextVideo = next
    nextEpisodeJob = scope.launch { playNextEpisode(next) }
}

/** The episode after the one playing, in the series' order. */
fun PlayerViewModel.nextEpisodeVideo(): Video? {
    val index = episodes.indexOfFirst { it.id == currentVideoId || (it.season == currentSeason && it.episode == currentEpisode) }
    return if (index >= 0) episodes.getOrNull(index + 1) else null
}

/**
 * Plays [next] on the stream that the first commit's pick gives (ResolveStreamsLambda over StreamCollector2): while the
 * addons answer, the binge group's stream; else, from all their answers, one under the auto-play mode, regex and sources.
 */
suspend fun PlayerViewModel.playNextEpisode(next: Video) {
    val type = contentType ?: return
    val s = playerSettings
    val picked = kotlinx.coroutines.CompletableDeferred<Any?>()
    ResolveStreamsLambda(this, type, next, Ref.BooleanRef(), Ref.ObjectRef(), picked, Ref.BooleanRef(), s, Ref.ObjectRef(), ArrayList(),
        LinkedHashSet(), s.streamAutoPlayMode, s.streamAutoPlayRegex, s.streamAutoPlaySource, s.streamAutoPlaySelectedAddons,
        s.streamAutoPlaySelectedPlugins, false, Ref.ObjectRef()).resolve()
    val stream = picked.await() as? com.sysalin.tv.domain.model.Stream
    nextEpisodeTriggered = false
    if (stream == null) return
    // The episode that ended keeps the progress saved at its end: its player and position go before the ids move on, and
    // the next episode's own progress is saved (and marked watched at its end) again.
    PlayerLifecycle.release(this, false, false)
    // Its save at the end, which marks it watched, ends first: else that mark would stand for the next episode and keep its progress unsaved.
    progressSaveJob?.join()
    lastPositionMs = 0L
    watchedMarked = false
    currentVideoId = next.id
    currentSeason = next.season
    currentEpisode = next.episode
    currentEpisodeTitle = next.title
    _uiState.update {
        it.copy(
            currentVideoId = next.id, currentSeason = next.season, currentEpisode = next.episode,
            currentEpisodeTitle = next.title, showNextEpisodeCard = false, nextEpisode = null, isLoadingStream = true,
        )
    }
    // The picked stream resolves by its kind (the first commit's StreamResolveAction) and plays.
    StreamResolveAction(resolveModeOf(stream), this, stream).run()
}

/**
 * A media server's item (a stream whose URL is the server's playback target, "srv1:connection:item:
 * source") plays from the URL of a playback session that the server opens for it, with the session's external
 * subtitles; the session then hears the player's start, progress and stop. Null for any other URL.
 */
suspend fun PlayerViewModel.serverStreamUrl(url: String): String? {
    val item = url.substringBeforeLast(':').parseItemRef() ?: return null
    serverSessionId?.let { serverPlayback.stop(it) }
    val target = ServerPlaybackTarget(item, url.substringAfterLast(':').ifEmpty { null })
    val session = serverPlayback.start(ServerPlaybackRequest(target, ServerPlayerCapabilities(true), null, null))
    serverSessionId = session.playSessionId
    serverPlaybackActive = true
    requestHeaders = session.headers
    SubtitleCache.setSubtitles(url, session.subtitles)
    return session.url
}

/** The media server's playback session of the stream playing, if it is a server's. */
fun PlayerViewModel.serverSession(): ServerPlayback? =
    serverSessionId?.let { id -> synchronized(serverPlayback.lock) { serverPlayback.sessions[id] } }

/** Plays the cloud queue's current file. */
fun PlayerViewModel.playCloudItem(resume: Boolean) {
    val item = cloudSession?.currentItem ?: return
    streamUrl = item.url
    initialized = true
    scope.launch { loadStream(item.url, resume) }
}

/** Keeps the player's settings, and the parts of the screen that show them, current. */
suspend fun PlayerViewModel.observePlayerSettings() = runPlayerSettingsCollector()

internal fun PlayerViewModel.onPlayerSettingsChanged(settings: com.sysalin.tv.data.local.PlayerSettings) {
    playerSettings = settings
    preferredEngine = settings.internalPlayerEngine
    nextEpisodeThresholdMode = settings.nextEpisodeThresholdMode
    nextEpisodeThresholdPercent = settings.nextEpisodeThresholdPercent
    nextEpisodeThresholdMinutes = settings.nextEpisodeThresholdMinutesBeforeEnd
    _uiState.update {
        it.copy(
            subtitleStyle = settings.subtitleStyle,
            playerEngine = settings.internalPlayerEngine,
            frameRateMatchingMode = settings.frameRateMatchingMode,
            streamAutoPlayMode = settings.streamAutoPlayMode,
            autoPlayEnabled = settings.streamAutoPlayNextEpisodeEnabled,
            loadingOverlayEnabled = settings.loadingOverlayEnabled,
            assRendererEnabled = settings.useLibass,
        )
    }
}

/** Saves the progress each time playback pauses or stops. */
suspend fun PlayerViewModel.observeUiStateChanges() {
    var wasPlaying = false
    uiState.map { it.isPlaying }.distinctUntilChanged().collect { playing ->
        if (wasPlaying && !playing) flushWatchProgress()
        wasPlaying = playing
    }
}

/** The title's details (its episodes) from the addons, through the first commit's MetaDetailsLoader; the player keeps its episodes. */
suspend fun PlayerViewModel.loadMetaDetails(type: String, id: String) {
    kotlinx.coroutines.coroutineScope { MetaDetailsLoader(this@loadMetaDetails, id, type, 1).invoke(this) }
    val state = _uiState.value
    if (state.episodesError != null) return
    episodes = state.episodes
    selectedSeason = state.selectedSeason
    metaLoaded = true
    episodesLoaded = true
}

/** The episodes of this series that are marked watched. */
suspend fun PlayerViewModel.observeWatchedItems() {
    val id = contentId ?: return
    watchedItemsPreferences.watchedItemsFlow(instanceId).collect { items ->
        val watched = items.filter { it.contentId == id }
            .mapNotNullTo(LinkedHashSet()) { item -> item.season?.let { s -> item.episode?.let { e -> "$id:$s:$e" } } }
        watchedVideoIds = watched
        _uiState.update { it.copy(watchedVideoIds = watched) }
    }
}

/** Reads the player's position into the playback params, and the subtitle lines it reaches, while the view model lives. */
fun PlayerViewModel.startPositionTracking() {
    positionPollJob?.cancel()
    positionPollJob = scope.launch {
        while (isActive) {
            player?.let { p ->
                val position = p.currentPosition
                lastPositionMs = position
                updatePlaybackParams(p.duration, position, position, p.isPlaying, position)
                skipSegmentState?.let { refreshSkipSegment(it, position) }
            }
            delay(200L)
        }
    }
}

/** Stops following the position; a media server's session ends at the last position. */
fun PlayerViewModel.stopPositionTracking() {
    positionPollJob?.cancel()
    positionPollJob = null
    serverSession()?.position = player?.currentPosition ?: lastPositionMs
    serverPlayback.stop(serverSessionId)
    serverPlaybackActive = false
}

/**
 * Saves where the video stands as the title's (or the episode's) watch progress. The values are
 * read now; the write runs apart from the view model's scope, so that a release does not cancel it.
 */
fun PlayerViewModel.flushWatchProgress() {
    val progress = currentWatchProgress() ?: return
    val position = progress.position
    lastSaveAtMs = progress.lastWatched
    serverSession()?.let { session ->
        session.position = position
        session.sendCommand(PlaybackCommand.PROGRESS, position, player?.isPlaying != true)
    }
    progressSaveJob = scope.launch(NonCancellable) {
        app.home.WatchProgressEnricher().enrichProgress(scope, this@flushWatchProgress, progress, false)
        // The tracking services hear the save (a pause, or a stop once finished), under the id the store keeps it by.
        if (progress.isCompleted || !watchedMarked) runCatching {
            trackingScrobbleCoordinator.scrobble(progress.copy(contentId = watchProgressRepository.resolveContentId(progress.contentId, progress.videoId, instanceId)))
        }
    }
}

/** Where the video stands as the title's (or the episode's) watch progress; null without a title, or at no position unless [atStart]. */
fun PlayerViewModel.currentWatchProgress(atStart: Boolean = false): WatchProgress? {
    val id = contentId ?: return null
    val type = contentType ?: return null
    val position = player?.currentPosition ?: lastPositionMs
    if (position <= 0L && !atStart) return null
    lastPositionMs = position
    return WatchProgress(
        id, type, contentName ?: initialVideoTitle, poster, backdrop, logo, currentVideoId ?: id,
        currentSeason, currentEpisode, currentEpisodeTitle, position, _playbackParams.value.durationMs,
        System.currentTimeMillis()
    )
}

/** A seek moved the position: it shows at once, with the subtitle lines and skippable part it reaches; the source is logged after. */
suspend fun PlayerViewModel.handleSeekDiscontinuity(positionMs: Long) {
    lastPositionMs = positionMs
    lastSeekAtMs = System.currentTimeMillis()
    updatePlaybackParams(currentTimeMs = positionMs, currentPositionMs = positionMs)
    SubtitleUtilsKt.dispatchCues(this)
    skipSegmentState?.let { refreshSkipSegment(it, positionMs) }
    // The first commit's seek log: the source's state a moment after the seek (only the latest seek's, as each cancels the last).
    seekLogCoroutine(this, positionMs)
}

/** The diagnostics of the stream that played or failed, stored as JSON under the player settings' diagnostics key (the first commit's app.home.SuspendTask2 kind 4). */
suspend fun PlayerViewModel.saveDiagnostics(snapshot: app.media.DiagnosticsSnapshot) {
    Log.i("PlayerViewModel", "DIAGNOSTICS: $snapshot")
    com.sysalin.tv.data.local.PlaybackKeys.keyOf(keys).edit { app.home.SuspendTask2(4, keys, snapshot)(it) }
}

/** A failed stream's diagnostics go to the playback issue reports, as one report of the title, stream, player and settings, when the player setting sends them. */
suspend fun PlayerViewModel.reportPlaybackIssue(snapshot: app.media.DiagnosticsSnapshot) {
    if (!playerSettings.playbackIssueReportsEnabled) return
    issueReportId = "${snapshot.host}-${snapshot.timestampMs}"
    Log.w("PlayerViewModel", "PLAYBACK_ISSUE: $issueReportId ${snapshot.result}")
    val state = _uiState.value
    val settings = playerSettings
    val report = app.data.PlaybackIssueReportInput(
        snapshot, app.data.PlaybackIssueErrorInput(state.error ?: snapshot.result, null), initialVideoTitle, contentName, contentId,
        contentType, currentVideoId, currentSeason, currentEpisode, currentEpisodeTitle, year, streamUrl, currentMimeType, streamName,
        addonName, videoHash, videoSize, requestHeaders, emptyMap<String, String>(), (activeEngine ?: settings.internalPlayerEngine).name,
        app.data.LoadingState(state.loadingPhaseLabel, state.loadingElapsedMs, state.showLoadingTimeoutNotice),
        player?.currentPosition, player?.duration, _playbackParams.value.bufferedPositionMs, selectedAudioTrackId, selectedSubtitleTrackId,
        streamUrl.startsWith("magnet:"),
        app.data.PlaybackIssuePlaybackSettingsInput(settings.playerPreference.name, settings.internalPlayerEngine.name,
            settings.decoderPriority, settings.tunnelingEnabled, settings.bufferEngineEnabled),
        analyticsTracker,
    )
    // Sent through the first commit's report task (PlaybackTask kind 2), which shows how the sending went.
    val requestId = reportRequestId.incrementAndGet()
    _uiState.update { it.copy(reportStatus = ReportStatus.Sending, reportId = null, reportError = null) }
    kotlinx.coroutines.coroutineScope { PlaybackTask(this@reportPlaybackIssue, report, requestId, 2).invoke(this) }
}

/** After a network error: the stream opens again where it stood. */
suspend fun PlayerViewModel.reconnect() {
    PlayerLifecycle.release(this, true, false)
    _uiState.update { it.copy(error = null, resumePositionMs = reconnectPositionMs.takeIf { p -> p > 0L }) }
    startPlayback(streamUrl, requestHeaders)
    isReconnecting = false
}

/** A new player for the stream (PCM audio forced), at [positionMs], paused again if the user had paused. */
suspend fun PlayerViewModel.rebuildPlayer(positionMs: Long, wasUserPaused: Boolean) {
    loadStream(streamUrl, false)
    player?.seekTo(positionMs)
    if (wasUserPaused) player?.pause()
}

/** The player again with the subtitles' demuxer bypass that the stream's tracks asked for, where the state says to seek. */
suspend fun PlayerViewModel.reinitializePlayer() {
    demuxerBypassActive = pendingDemuxerBypass
    PlayerLifecycle.release(this, true, false)
    loadStream(streamUrl, false)
}

/** The seek bar's preview frame of a seek: this build shows the position reached. */
fun PlayerViewModel.clearSeekPreview() {
    seekPreviewJob?.cancel()
}

suspend fun PlayerViewModel.loadSeekPreview() = PlayerHelpers.refreshPlaybackState(this)

/**
 * Shows a subtitle (an addon's, or a sidecar file's): its text is read from its URL and parsed,
 * and its lines (those with text) then show as the position reaches them (aligned by auto-sync when it is on);
 * null hides subtitles.
 */
fun PlayerViewModel.selectAddonSubtitle(subtitle: Subtitle?) {
    subtitleSyncController.release()
    selectedAddonSubtitle = subtitle
    _uiState.update {
        it.copy(selectedAddonSubtitle = subtitle, activeSubtitle = subtitle, isLoadingSubtitles = subtitle != null, subtitlesError = null)
    }
    if (subtitle == null) return SubtitleUtilsKt.clearSubtitles(this)
    subtitleSyncController.preload(subtitle)
    // The first commit's sidecar session loads it and keeps its lines in time (SubtitleLoadTask, SubtitleRefreshTask);
    // once its lines show, auto-sync may align them.
    val loading = SubtitleUtilsKt.loadSubtitle(this, subtitle) { error ->
        _uiState.update { it.copy(isLoadingSubtitles = false, subtitlesError = error as String?) }
        if (error == null) subtitleSyncController.sync(subtitle)
    }
    if (!loading) _uiState.update { it.copy(isLoadingSubtitles = false, subtitlesError = subtitle.url) }
}

/** Logs a finished session's stats. */
fun PlayerViewModel.persistSessionStats(stats: PlaybackSessionStats) {
    Log.i("PlaybackSessionStats", stats.toString())
}

/** The stream cache of this source turned on or off: the screen's stats follow. */
fun PlayerViewModel.onMediaSourceStateChanged() {
    _uiState.update { it.copy(cacheSettingsDescription = mediaSource.cacheSnapshot(networkErrorLogger)) }
}

/** Another player's source became the active one: this one's cache state is shown again. */
fun PlayerViewModel.onActiveMediaSourceChanged() = onMediaSourceStateChanged()

// No first-commit file holds a body for the empty observers below, and nothing in the player reads the
// state that they would feed (showStreamBadges/badgePosition, episodeOptionsOverlayStyle, serverStreamKeys,
// parentalGuideSummary); each returns at once until a reader of that state comes into the build.

/** The title's parental guide, shown when playback starts (ParentalGuideRepository: none yet). */
suspend fun PlayerViewModel.loadParentalGuide(id: String, type: String) {}

/** The stream badge settings (StreamBadgeSettingsDataStore.settings; no player line reads them). */
suspend fun PlayerViewModel.observeStreamBadgeSettings() {}

/** The tracks remembered for this title (TrackPreferenceDataStore). */
suspend fun PlayerViewModel.observeTrackPreferences() = runTrackPreferenceCollector()

/** The audio delay of the audio route in use (AudioDelayRouteDataStore). */
suspend fun PlayerViewModel.observeAudioDelay() = runLocalSettingsCollector()

/** The layout settings that the player's panels follow (LayoutPreferenceDataStore; no player line reads them). */
suspend fun PlayerViewModel.observeLayoutPreferences() {}

/** The TMDB settings for the episode details (TmdbSettingsDataStore; AutoNextCoroutine reads the store itself). */
suspend fun PlayerViewModel.observeTmdbSettings() {}

/** Streams of this title on the media servers (the player's server streams: none asked yet). */
suspend fun PlayerViewModel.observeServerStreams() {}

/**
 * Looks up the skippable parts (intro, recap, credits ...) of the episode playing, by the show's
 * name and the episode's number, when the player setting "skip intro" is on.
 */
fun PlayerViewModel.startSkipIntroDetection() {
    skipIntroJob?.cancel()
    skipSegmentState = null
    skipSegmentsLoaded = false
    _uiState.update { it.copy(skipSegments = emptyList(), activeSkipSegment = null, showSkipButton = false) }
    val episode = currentEpisode ?: return
    val showName = contentName ?: initialVideoTitle
    if (!playerSettings.skipIntroEnabled || showName.isBlank()) return
    skipIntroJob = scope.launch {
        val videoId = currentVideoId ?: showName
        skipIntroRepository.delayedSource.titles[videoId] = showName
        val segments = runCatching { coroutineScope { StreamResolveLambda(currentSeason ?: 0, episode, videoId, skipIntroRepository).invoke(this) }.filterIsInstance<SkipTime>() }
            .onFailure { Log.w("PlayerViewModel", "Skip times of $showName $episode: ${it.message}") }
            .getOrDefault(emptyList())
        skipSegmentState = SkipSegmentState(segments)
        skipSegmentsLoaded = true
        _uiState.update { it.copy(skipSegments = segments.map { s -> s.type }) }
    }
}

/** Offers the skip of the part that the position is in, and takes the offer back past it. */
fun PlayerViewModel.refreshSkipSegment(state: SkipSegmentState, positionMs: Long) {
    val seconds = positionMs / 1000.0
    val active = state.segments.firstOrNull { seconds >= it.start && (it.end == null || seconds < it.end) }
    if (active == state.active) return
    skipSegmentState = state.copy(active = active)
    _uiState.update { it.copy(activeSkipSegment = active?.type, showSkipButton = active != null) }
}

/** Skips the part offered: to its end, or to the video's end for a part that runs to it. */
fun PlayerViewModel.skipActiveSegment() {
    val segment = skipSegmentState?.active ?: return
    val p = player ?: return
    val target = segment.end?.let { (it * 1000).toLong() } ?: p.duration.takeIf { it > 0L } ?: return
    p.seekTo(target)
    refreshSkipSegment(skipSegmentState!!, target)
}

// The playback runtime as PlayerHost sees it: its state under the host's names, the mpv surface's
// hand-over, and the jobs that the host restarts or stops.
val PlayerViewModel.exoPlayer: ExoPlayer? get() = player
val PlayerViewModel._state get() = _uiState
val PlayerViewModel.state get() = uiState
val PlayerViewModel.currentStreamUrl: String get() = streamUrl
val PlayerViewModel.currentStreamHeaders: Map<String, String> get() = requestHeaders
val PlayerViewModel.isReleased: Boolean get() = playerReleased || releaseRequested.get()
val PlayerViewModel.selectedSubtitle: Subtitle? get() = selectedAddonSubtitle
val PlayerViewModel.hardwareDecodingEnabled: Boolean get() = playerSettings.mpvHardwareDecodeMode != MpvHardwareDecodeMode.SOFTWARE
/** The output that the user picked; null follows the device's default. */
val PlayerViewModel.audioOutputRoute: AudioOutputRoute? get() = null

/** A subtitle read from a file or an addon's URL rather than from the stream's own tracks. */
val Subtitle.isExternal: Boolean get() = url.isNotBlank()

fun PlayerViewModel.isUsingMpv(): Boolean = activeEngine == PlayerEngine.MVP_PLAYER

fun PlayerViewModel.saveProgress() = flushWatchProgress()
fun PlayerViewModel.persistWatchProgress() = flushWatchProgress()
fun PlayerViewModel.startProgressTracking() = startPositionTracking()
fun PlayerViewModel.stopProgressUpdates() = stopPositionTracking()

/** mpv's decoder options from the player settings. */
fun PlayerViewModel.mpvDecoderOptions(): Map<String, String> = mapOf(
    "hwdec" to playerSettings.mpvHardwareDecodeMode.name.lowercase().replace('_', '-'),
    "vd-lavc-software-fallback" to if (playerSettings.mpvHi10pGnextSoftwareFallbackEnabled) "yes" else "no",
)

fun PlayerViewModel.bindMpvListeners(surface: MpvPlayerView) {
    activeMpvSurface = surface
    mpvPlaybackRequested = true
}

/** The preferred audio and subtitle languages, as mpv's track choice. */
fun PlayerViewModel.applyTrackPreferences(surface: MpvPlayerView) = surface.applyOptions(
    mapOf("alang" to playerSettings.preferredAudioLanguage, "slang" to playerSettings.subtitleStyle.preferredLanguage)
)

/** While mpv plays, its position and state reach the player's timing state. */
fun PlayerViewModel.startMpvPositionUpdates(surface: MpvPlayerView) {
    positionPollJob?.cancel()
    positionPollJob = scope.launch {
        while (isActive) {
            val position = surface.positionMs
            lastPositionMs = position
            updatePlaybackParams(currentTimeMs = position, currentPositionMs = position, isPlaying = surface.isPlaying())
            delay(200L)
        }
    }
}

fun PlayerViewModel.observeSubtitles() {
    subtitleSearchJob?.cancel()
    subtitleSearchJob = scope.launch { fetchAddonSubtitles() }
}

/** The stream's audio tracks as the player lists them. */
fun PlayerViewModel.observeAudioTracks() {
    audioTrackCount = _uiState.value.audioTracks.size
}

/** The controls hide after the auto-hide delay. */
fun PlayerViewModel.scheduleControlsHide() {
    controlsHideJob?.cancel()
    if (!autoHideControls) return
    controlsHideJob = scope.launch { scheduleAutoHide() }
}

fun PlayerViewModel.refreshNextEpisode() {
    nextVideo = nextEpisodeVideo()
    nextEpisodeTriggered = false
}

/** Falls back from mpv to ExoPlayer at the same position; false when mpv was not playing. */
fun PlayerViewModel.tryFallbackToExoPlayer(message: String, keepPosition: Boolean): Boolean {
    if (!isUsingMpv() || decoderFallbackUsed) return false
    decoderFallbackUsed = true
    lastErrorMessage = message
    val position = activeMpvSurface?.positionMs ?: lastPositionMs
    stopMpvPlayback()
    activeEngine = PlayerEngine.EXOPLAYER
    _uiState.update { it.copy(isMpvAttached = false, playerEngine = PlayerEngine.EXOPLAYER) }
    scope.launch {
        loadStream(streamUrl, false)
        if (keepPosition) player?.seekTo(position)
    }
    return true
}

fun PlayerViewModel.stopMpvPlayback() {
    positionPollJob?.cancel()
    activeMpvSurface?.setPaused(true)
    mpvPlaybackRequested = false
    _uiState.update { it.copy(isMpvAttached = false) }
}

fun PlayerViewModel.releaseTorrentStream() {
    torrentJob?.cancel()
    torrentStatusJob?.cancel()
    torrentStreamKeys.clear()
}

/** A user action on the player: it counts as interaction (the controls stay up); play/pause plays or pauses. */
fun PlayerViewModel.handleEvent(event: PlayerEvent) {
    lastUserInteractionMs.set(System.currentTimeMillis())
    scheduleControlsHide()
    when (event) {
        PlayPauseAction -> togglePlayPause()
        // The captions key with the controls hidden and nothing open (KeyEventLambda) opens the menu (the player content's
        // LibraryTabContentLambda kind 2); it goes by itself after a while, unless its play (PlayerHost.play) closes it first.
        MenuAction -> {
            menuAutoDismissJob?.cancel()
            _uiState.update { it.copy(isMenuVisible = true) }
            menuAutoDismissJob = scope.launch {
                delay(5000L)
                _uiState.update { it.copy(isMenuVisible = false, menuSelection = null) }
            }
        }
        // The controls' audio and subtitle controls (PlayerEventDispatcher modes 12, 10) ask for their menus (steps 10, 9).
        AudioSwitchAction -> playerMenu.showAudioMenu.value = true
        SubtitleSwitchAction -> playerMenu.showSubtitleMenu.value = true
        // A track picked there is the one selected, and remembered for the title (kind 7); the dialog closes.
        is OnSelectAudioTrack -> {
            selectedAudioTrackId = _uiState.value.audioTracks.getOrNull(event.index)?.trackId
            _uiState.update { it.copy(selectedAudioTrackIndex = event.index) }
            playerMenu.showAudioMenu.value = false
            currentVideoKey()?.let { scope.launch(block = app.ui.SuspendTask(7, event.index, this, it) as suspend CoroutineScope.() -> Unit) }
        }
        // The delay applies, and is remembered for the audio output in use (kind 6).
        is OnSetAudioDelayMs -> {
            applyAudioDelay(this, event.delayMs)
            _uiState.update { it.copy(audioDelayMs = event.delayMs) }
            audioRoute?.let { scope.launch(block = app.ui.SuspendTask(6, event.delayMs, this, it) as suspend CoroutineScope.() -> Unit) }
        }
        // The centre mix level, and whether the levels are kept: the first commit's SuspendWorkLambda kind 1 keeps them (or drops them).
        is OnSetCenterMixLevelDb -> {
            _uiState.update { it.copy(centerMixLevelDb = event.db) }
            if (_uiState.value.persistAudioAmplification) handleEvent(OnSetPersistAudioAmplification(true))
        }
        is OnSetPersistAudioAmplification -> {
            val state = _uiState.updateAndGet { it.copy(persistAudioAmplification = event.enabled) }
            scope.launch { app.ui.SuspendWorkLambda(1, this@handleEvent, event, state.audioAmplificationDb, state.centerMixLevelDb).run(this) }
        }
        // The subtitle style panel's size and outline restyle the subtitles playing; its close closes it.
        is SubtitleSizeEvent -> setSubtitleStyle(_uiState.value.subtitleStyle.copy(size = event.size))
        is SubtitleOutlineEnabledEvent -> setSubtitleStyle(_uiState.value.subtitleStyle.copy(outlineEnabled = event.enabled, subtitleOutlineEnabled = event.enabled))
        // Its colours (DelayChangeAction, VolumeStepAction): the outline's, and the background's with its opacity.
        is SubtitleOutlineColorEvent -> setSubtitleStyle(_uiState.value.subtitleStyle.copy(outlineColor = event.color))
        is SeekRequest -> setSubtitleStyle(_uiState.value.subtitleStyle.copy(subtitleBackgroundColor = event.color))
        ClosePanelEvent -> _uiState.update { it.copy(showSubtitleStylePanel = false) }
        // The party panel's actions (ActionRunner kinds 2-5) close it first (guess: no first-commit line names this event's handler).
        PlaybackEvent -> closePartyPanel()
        // The zoom control (the first commit's onToggleAspectRatio) steps to the next mode; the views take it at their layout, an mpv surface at once.
        // The mode is saved for the next video (the zoom_mode that WatchedItemFlow kind 5 reads): each save writes the mode shown
        // when it runs, so that saves of quick steps, which may run in any order, end with the last mode.
        PrivaViaWatchedRecordSerializer -> ZoomModeUtils.nextMode(_uiState.value.aspectMode).let { mode ->
            _uiState.update { it.copy(aspectMode = mode) }
            activeMpvSurface?.setAspectMode(mode)
            scope.launch(settingsStore.dispatcher) { settingsStore.dataStore.edit { it[settingsStore.keys.modeKey] = _uiState.value.aspectMode.name } }
        }
        // A season picked in the episodes panel lists its episodes, in MetaDetailsLoader's order.
        is OnEpisodeSeasonSelected -> {
            selectedSeason = event.season
            _uiState.update { state ->
                state.copy(selectedSeason = event.season, filteredEpisodes = state.episodes.filter { (it.season ?: -1) == event.season }
                    .sortedWith(app.ui.LibraryComparator(VideoComparator(1), 26)))
            }
        }
        else -> Unit
    }
}

/** Pauses playback as the user's pause, or plays it again. */
fun PlayerViewModel.togglePlayPause() {
    val player = player ?: return
    userPaused = player.playWhenReady
    if (userPaused) player.pause() else player.play()
}
