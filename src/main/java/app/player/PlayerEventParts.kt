package app.player

import android.net.Uri
import android.os.SystemClock
import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.exoplayer.ExoPlayer
import app.media.DiagnosticsSnapshot
import com.sysalin.tv.data.local.PlayerSettings
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// The steps that the player's event listener (PlayerEventListener) hands each player event to.

/** What the player does at a READY (PlayerUtils.decideOnReady): the first commit's first-ready commands, PlaybackCommand. */
typealias ReadyAction = PlaybackCommand

/** A tunneled stream's first READY (the first commit's TunneledFirstReady): the first frame is taken as shown. */
typealias FirstFrameReady = TunneledFirstReady
/** A cold start's first READY (the first commit's ColdStartPrime): playWhenReady is set; the first frame reports itself. */
typealias SetPlayWhenReady = ColdStartPrime
object PlayWhenReadyAndPlay : ReadyAction()
object PlayOnly : ReadyAction()
object NoOp : ReadyAction()

/** Whether the next READY is still the first ([readyState]), and whether this READY shows the first frame. */
data class ReadyOutcome(val readyState: Boolean, val markFirstFrameRendered: Boolean)

data class ReadyDecision(val outcome: ReadyOutcome, val action: ReadyAction)

/** Where a frame rate shown on the screen came from: the video track, or a probe of the stream. */
object FrameRateSource {
    const val TRACK = "track"
    const val PROBE = "probe"
}

/** A subtitle chosen for a stream: one of its own tracks, or an addon's. */
sealed class SubtitleChoice

data class EmbeddedSubtitleSelection(val track: IntHolder) : SubtitleChoice()

data class MetadataFetchTask(val id: String, val url: String, val lang: String, val addonName: String?) : SubtitleChoice()

/** The subtitle that was chosen for the stream at [url]. */
data class MetaPreviewMapper(val url: String, val selection: SubtitleChoice)

/** Whether a stream's video is VC-1 (by its MIME type, codec string, track label or the source's name). */
object CodecMatcher {
    private val vc1 = Regex("""(^|[^a-z0-9])(w?vc-?1)([^a-z0-9]|$)""")

    fun isVc1(sampleMimeType: String? = null, codecs: String? = null, label: String? = null, resolvedMime: String? = null): Boolean =
        listOfNotNull(sampleMimeType, codecs, label, resolvedMime).any { vc1.containsMatchIn(it.lowercase(Locale.ROOT)) }
}

/** The player's log lines about a stream. */
object PlayerHelper {
    fun hostOf(url: String?): String = url?.let { runCatching { Uri.parse(it).host }.getOrNull() } ?: "unknown"

    fun hostLabel(url: String?): String = hostOf(url)

    /** The diagnostics once the first frame shows: how long it took, the video's size, codec and bitrate, and that it played. */
    fun buildDiagnostics(viewModel: PlayerViewModel, player: ExoPlayer, snapshot: DiagnosticsSnapshot, settings: PlayerSettings): DiagnosticsSnapshot =
        snapshot.copy(
            firstFrameMs = (System.currentTimeMillis() - viewModel.loadStartedAtMs).coerceAtLeast(0L),
            durationMs = player.duration.coerceAtLeast(0L),
            videoResolution = "${viewModel.videoWidth}x${viewModel.videoHeight}".takeIf { viewModel.videoWidth > 0 },
            videoCodec = viewModel.originalVideoCodec,
            videoBitrate = viewModel.videoBitrate.coerceAtLeast(0),
            bufferEngineEnabled = settings.bufferEngineEnabled,
            parallelNetworkEnabled = settings.parallelNetworkEnabled,
            result = "Played",
        ).also { viewModel.diagnostics = it; DiagnosticsSnapshot.last.value = it }
}

/** The events of one playback session: counted, timed and logged. */
class PlaybackAnalytics {
    val sessionStartMs: Long = SystemClock.elapsedRealtime()
    var firstFrameReadyCount: Int = 0
    var timeToFirstFrameMs: Long? = null
    var videoFormatSummary: String? = null
    /** The player's state at the last capture: its position and whether it played. */
    var lastCapture: String? = null

    fun captureState(player: ExoPlayer, force: Boolean, droppedFrames: Int, bufferedMs: Long) {
        lastCapture = "state=${player.playbackState} playing=${player.isPlaying} positionMs=${player.currentPosition} dropped=$droppedFrames bufferedMs=$bufferedMs"
    }

    fun logEvent(name: String, detail: String?, attributes: Map<String, String>) {
        Log.i("PlaybackAnalytics", "$name ${detail.orEmpty()} $attributes ${lastCapture.orEmpty()}")
    }

    fun onRebufferEnd(player: ExoPlayer, totalRebufferMs: Long, elapsedMs: Long) {
        captureState(player, true, 0, 0L)
        logEvent("rebuffer_end", null, attributesOf("durationMs" to elapsedMs.toString(), "totalMs" to totalRebufferMs.toString()))
    }

    companion object {
        fun attributesOf(vararg pairs: Pair<String, String>): Map<String, String> = linkedMapOf(*pairs)

        fun trackTypeName(type: Int): String = when (type) {
            C.TRACK_TYPE_AUDIO -> "audio"
            C.TRACK_TYPE_VIDEO -> "video"
            C.TRACK_TYPE_TEXT -> "text"
            else -> "other"
        }

        fun formatAttributes(typeName: String, format: Format): Map<String, String> = attributesOf(
            "type" to typeName, "mime" to format.sampleMimeType.orEmpty(), "codecs" to format.codecs.orEmpty(),
            "size" to "${format.width}x${format.height}", "bitrate" to format.bitrate.toString(),
        )

        fun describeFormat(format: Format, typeName: String, supportLabel: String, detail: String?): String =
            "$typeName ${format.sampleMimeType} ${format.codecs.orEmpty()} ${format.width}x${format.height} support=$supportLabel${detail?.let { " $it" }.orEmpty()}"
    }
}

/** The tracks that the player lists, and the ones the settings prefer. */
object TrackHelper {
    /** Dolby Vision codec strings, whose conversion needs the demuxer. */
    val reinitCodecRegex = Regex("dv(he|h1|av|a1)")

    /** The selection that the state shows is the player's now: the tracks it counts. */
    fun refreshTrackSelection(viewModel: PlayerViewModel) {
        val state = viewModel._uiState.value
        viewModel.selectedAudioTrackId = state.audioTracks.getOrNull(state.selectedAudioTrackIndex)?.trackId
        viewModel.selectedSubtitleTrackId = state.subtitleTracks.getOrNull(state.selectedSubtitleIndex)?.trackId
    }

    /** The first track (forced ones only when [forcedOnly], none forced unless [allowForced]) in one of [languages]; -1 when none. */
    fun findSubtitleTrackIndex(viewModel: PlayerViewModel, tracks: List<IntHolder>, languages: List<String>, forcedOnly: Boolean,
                               allowForced: Boolean, fallback: Int?): Int {
        val index = tracks.indexOfFirst { track ->
            (!forcedOnly || track.isForced) && (allowForced || forcedOnly || !track.isForced) &&
                languages.any { sameLanguage(it, track.language) }
        }
        return if (index >= 0) index else fallback ?: -1
    }

    /** The audio track in the preferred language, when the one selected is in another; null otherwise. */
    fun preferredAudioIndex(viewModel: PlayerViewModel, tracks: List<IntHolder>): Int? {
        val preferred = resolvePreferredAudioLanguages(viewModel.playerSettings.preferredAudioLanguage,
            viewModel.playerSettings.secondaryPreferredAudioLanguage, Locale.getDefault().language, null)
        val selected = tracks.firstOrNull { it.selected }
        if (preferred.isEmpty() || (selected != null && sameLanguage(preferred.first(), selected.language))) return null
        for (language in preferred) {
            val match = tracks.firstOrNull { sameLanguage(language, it.language) } ?: continue
            return if (match == selected) null else match.index
        }
        return null
    }

    fun describeSelection(selection: SubtitleChoice): String = when (selection) {
        is EmbeddedSubtitleSelection -> "embedded:${selection.track.trackId}:${selection.track.language}"
        is MetadataFetchTask -> "addon:${selection.id}:${selection.lang}"
    }

    fun syncTrackLists(viewModel: PlayerViewModel, audio: List<IntHolder>, subtitles: List<IntHolder>) {
        viewModel.audioTrackCount = audio.size
        viewModel.subtitleTrackCount = subtitles.size
    }

    /** "en", "eng" and "en-US" are one language. */
    fun sameLanguage(a: String?, b: String?): Boolean {
        if (a.isNullOrBlank() || b.isNullOrBlank()) return false
        fun iso3(code: String) = runCatching { Locale.forLanguageTag(code.replace('_', '-')).isO3Language }.getOrNull()?.takeIf { it.isNotEmpty() } ?: code.lowercase()
        return iso3(a) == iso3(b)
    }
}

/** The subtitle tracks that the player lists, picked for the screen. */
object AddonSubtitleHelper {
    /** Selects the player's track of an addon's subtitle (by its track id); false while the player lists none such. */
    fun selectAddonSubtitleTrack(viewModel: PlayerViewModel, trackId: String): Boolean {
        val index = viewModel._uiState.value.subtitleTracks.indexOfFirst { it.trackId == trackId }
        if (index < 0) return false
        selectSubtitleTrack(viewModel, index)
        return true
    }

    fun selectSubtitleTrack(viewModel: PlayerViewModel, index: Int) {
        viewModel.selectedSubtitleTrackId = viewModel._uiState.value.subtitleTracks.getOrNull(index)?.trackId
        viewModel._uiState.update { it.copy(selectedSubtitleIndex = index, selectedSubtitleTrackIndex = index) }
    }
}

/** Another source of the same video. */
object LanguageUpdate {
    /** Plays the next of the route's alternative source URLs after the one that failed; false when none is left. */
    fun tryAlternateSource(viewModel: PlayerViewModel, message: String, isLocalSource: Boolean): Boolean {
        // A media server's stream played directly opens again as the server's transcode (PlaybackTask kind 0).
        if (viewModel.serverPlayback.findSession(viewModel.serverSessionId)?.playMethod == app.mediaserver.PlayMethod.DIRECT_PLAY) {
            Log.w("PlayerViewModel", "Direct play failed ($message); asking the media server to transcode")
            val generation = viewModel.playbackGeneration.incrementAndGet()
            viewModel.scope.launch { PlaybackTask(viewModel, viewModel.serverSessionId, generation, 0).invoke(this) }
            return true
        }
        val sources = viewModel.sourceUrls ?: return false
        val next = sources.getOrNull(sources.indexOf(viewModel.streamUrl) + 1) ?: return false
        Log.w("PlayerViewModel", "Source failed ($message); trying alternate source ${PlayerHelper.hostOf(next)}")
        PlayerLifecycle.release(viewModel, true, false)
        viewModel.startPlayback(next, viewModel.requestHeaders)
        return true
    }

    /** The embedded track that is remembered as the stream's subtitle. */
    fun buildEmbeddedSelection(viewModel: PlayerViewModel, state: PlayerUiState, language: String?, label: String,
                               trackId: String?, isForced: Boolean, track: IntHolder): IntHolder =
        track.copy(language = language, label = label, trackId = trackId, isForced = isForced)
}

/** The title's other streams. */
object PlayCommandHelper {
    /** Plays the stream listed after the one that failed in the title's streams; false when there is none. */
    fun tryNextSource(viewModel: PlayerViewModel): Boolean {
        val streams = viewModel.allStreams
        val next = streams.drop(streams.indexOfFirst { it.url == viewModel.streamUrl } + 1).firstOrNull { !it.url.isNullOrBlank() }
        if (streams.none { it.url == viewModel.streamUrl } || next == null) return false
        PlayerLifecycle.release(viewModel, true, false)
        viewModel._uiState.update { it.copy(currentStreamName = next.name, error = null) }
        viewModel.startPlayback(next.url!!, viewModel.requestHeaders)
        return true
    }
}

/** The tracking services hear that the title plays. */
object PlaybackStateHelper {
    /** The screen's playing flag as the player stands now, or [playing] (app.ui.SuspendTask2 kind 8, once a stream resolved). */
    fun updateState(viewModel: PlayerViewModel, playing: Boolean) {
        val player = viewModel.player ?: return
        viewModel._uiState.update { it.copy(isPlaying = playing || player.isPlaying) }
    }

    /** Playback started (from its first frame on) or went on after a pause: Trakt and Simkl get a start scrobble at the progress reached. */
    fun onPlaybackStarted(viewModel: PlayerViewModel) {
        val progress = viewModel.currentWatchProgress(true) ?: return
        viewModel.hasScrobbleStarted = true
        viewModel.lastScrobbleAtMs = System.currentTimeMillis()
        viewModel.scrobbleJob = viewModel.scope.launch { viewModel.trackingScrobbleCoordinator.scrobble(progress, playing = true) }
    }
}

/** The player's buffering watchdog: a stream that buffers long gets the slow-loading hint. */
internal suspend fun PlayerViewModel.watchBuffering() {
    delay(SLOW_BUFFERING_HINT_MS)
    _uiState.update { it.copy(showSlowLoadingHint = true) }
}

private const val SLOW_BUFFERING_HINT_MS = 10_000L

/** The title's meta, as the player takes it when its details load (MetaDetailsLoader). */
object MetaSeasonUpdater {
    /** The screen shows the title's description, logo and backdrop; the season playing is the one its episodes list. */
    fun applyMeta(viewModel: PlayerViewModel, meta: com.sysalin.tv.domain.model.Meta) {
        if (viewModel.selectedSeason == null) viewModel.selectedSeason = viewModel.currentSeason
        viewModel._uiState.update {
            it.copy(description = it.description ?: meta.description, logo = it.logo ?: meta.logo, backdrop = it.backdrop ?: meta.background)
        }
    }
}

/** Before a media server's session restarts (PlaybackTask kind 0): the failed player goes, the server's session stays. */
object PlaybackPreparation {
    fun prepare(viewModel: PlayerViewModel) {
        viewModel.positionPollJob?.cancel()
        viewModel.player?.release()
        viewModel.player = null
    }
}

/** Plays a media server's restarted session, unless another load began since the restart was asked for (generation). */
object PlaybackStarter {
    fun start(viewModel: PlayerViewModel, session: app.mediaserver.ServerPlaybackSession, generation: Long) {
        if (viewModel.playbackGeneration.get() != generation) return
        viewModel.serverSessionId = session.playSessionId
        viewModel.startPlayback(session.url, session.headers)
    }
}

/** The generation of each pending request (PlaybackTask kind 1 waits for its results while it stays current). */
object RequestGenerations {
    val generations = java.util.concurrent.ConcurrentHashMap<String, Long>()

    fun currentFor(viewModel: PlayerViewModel, key: String?): Long? = key?.let { generations[it] }
}

/** How the sending of a playback issue report stands. */
enum class ReportStatus { Sending, Sent, Failed }
