package app.player

import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Subtitle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

// The members that PlayerBackgroundTask's collectors and timers read, written from those callers.

/** The user's actions on the player screen, as its collector (runUiTypedCollector) hands them on. */
class PlaybackEventSource {
    val events = MutableSharedFlow<PlayerEvent>(extraBufferCapacity = 16)
}

/** The stream picked on the player's sources panel; null until one is picked. */
class StreamSelectionSource {
    val selection = MutableStateFlow<Stream?>(null)
}

/** The subtitle remembered as the one the user chose. */
class SubtitleSelectionMemory(private val viewModel: PlayerViewModel) {
    fun persistedPreference(): Subtitle? = viewModel.selectedAddonSubtitle
}

/** Whether two subtitle languages are one ("en", "eng" and "en-US"). */
object SubtitleLanguageMatcher {
    fun isSameLanguage(a: String?, b: String?): Boolean = TrackHelper.sameLanguage(a, b)
}

/** Playback has not started yet: the first load of the stream, not a rebuffer. */
internal val PlayerUiState.isInitialLoad: Boolean get() = isLoading

internal val PlayerViewModel.subtitleSelectionMemory: SubtitleSelectionMemory? get() = SubtitleSelectionMemory(this)
internal val PlayerViewModel.trackPreferenceSource get() = trackPreferenceDataStore
internal val PlayerViewModel.localSettingsSource get() = audioDelayRouteDataStore
internal val PlayerViewModel.pauseOverlayDelayMs: Long get() = PAUSE_OVERLAY_DELAY_MS
private const val PAUSE_OVERLAY_DELAY_MS = 5000L

internal fun PlayerViewModel.onPlaybackEvent(event: PlayerEvent) = handleEvent(event)

internal fun PlayerViewModel.markPlaybackStarted() {
    playbackStarted = true
}

internal suspend fun PlayerViewModel.preparePlayback() = initialize()

internal fun PlayerViewModel.filterVisibleSubtitles(subtitles: List<Subtitle>): List<Subtitle> = subtitles.filter { it.url.isNotBlank() }

/**
 * The stream's own subtitles (kept for its URL in SubtitleCache when it was picked), shown at once, then with the addons'
 * subtitles for the video playing, asked with the file's hash and size; [onPartial] gets the list found so far. A stream
 * whose hints name no hash gets its file's (app.home.SuspendTask2 kind 11: its size and its first and last 64 KiB).
 */
internal suspend fun PlayerViewModel.fetchSubtitlesFromAddons(onPartial: (List<Subtitle>) -> Unit): List<Subtitle> {
    val own = SubtitleCache.getSubtitles(initialStreamUrl)
    if (own.isNotEmpty()) onPartial(own)
    val type = contentType ?: return own
    val videoId = currentVideoId ?: contentId ?: return own
    if (videoHash == null) {
        val fileHash = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            app.home.SuspendTask2(11, streamUrl, requestHeaders, HttpClientHolder.playerClient.value).invoke(this)
        } as app.media.FileHash?
        if (fileHash != null) {
            videoHash = fileHash.hash
            videoSize = fileHash.size
        }
    }
    return (own + subtitleRepository.getSubtitles(type, videoId, videoHash, videoSize)).also { availableSubtitles = it; onPartial(it) }
}

internal fun PlayerViewModel.publishPartialAddonSubtitles(subtitles: List<Subtitle>) {
    _uiState.update { it.copy(addonSubtitles = filterVisibleSubtitles(subtitles)) }
}

internal fun PlayerViewModel.applySubtitleSelection(tracks: List<IntHolder>, index: Int) {
    if (index in tracks.indices) AddonSubtitleHelper.selectSubtitleTrack(this, index)
}

internal fun PlayerViewModel.refreshSubtitleSelection() = SubtitleUtilsKt.dispatchCues(this)

/** A stream picked on the sources panel plays from the start. */
internal suspend fun PlayerViewModel.onStreamSelectionChanged(stream: Stream?) {
    loadStream(stream?.url ?: return, false)
}

/** The audio track remembered for the video playing is the one selected, once the player lists that track. */
internal suspend fun PlayerViewModel.onTrackPreferencesChanged(tracks: Map<String, Int>) {
    val index = tracks[currentVideoKey() ?: return] ?: return
    val track = _uiState.first { it.audioTracks.size > index }.audioTracks[index]
    selectedAudioTrackId = track.trackId
    _uiState.update { it.copy(selectedAudioTrackIndex = index) }
}

/** The audio delay remembered for the audio output in use is applied to the player. */
internal fun PlayerViewModel.onLocalSettingsChanged(delays: Map<String, Int>) {
    if (!playerSettings.rememberAudioDelayPerDevice) return
    // Before the load has read the route in use, it is the device's output now (as the load reads it).
    val delayMs = delays[(audioRoute ?: RangeFlow.current(context))?.key ?: return] ?: return
    applyAudioDelay(this, delayMs)
    _uiState.update { it.copy(audioDelayMs = delayMs) }
}
