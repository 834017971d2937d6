package app.player

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.app.Activity
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.extractor.ExtractorsFactory
import app.media.DiagnosticsSnapshot
import app.media.DisplayModeSwitcher
import com.sysalin.tv.core.player.DoviBridge
import com.sysalin.tv.data.local.AudioOutputChannels
import com.sysalin.tv.data.local.FrameRateMatchingMode
import com.sysalin.tv.data.local.LocalSettingsStore
import com.sysalin.tv.data.local.PlayerEngine
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.domain.model.Subtitle
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

// The steps of the player's load (PlayerLoadCoroutine): what it reads, builds and hands the player.

/** Where a playback stands for the screen's status line; a load starts it over. */
enum class PlaybackPhase { Idle }

/** The load's lines for the player's log: the stream's host and engine, the title, and the resume position. */
class PlaybackSessionLog {
    var source: String? = null
    var content: String? = null
    var resumePositionMs: Long? = null
    var enabled: Boolean = false

    fun reset() {
        source = null
        content = null
        resumePositionMs = null
    }

    fun setSource(host: String, engine: String) {
        source = "$host ($engine)"
    }

    fun setContent(id: String?, type: String?) {
        content = "${type ?: "?"}/${id ?: "?"}"
    }

    fun log(message: String) {
        if (enabled) Log.i("PlaybackSession", "[$source $content] $message")
    }
}

/** The loads of the player, numbered: a load goes on only while it is the latest. */
class RequestTracker {
    private val latest = AtomicLong()

    fun next(): Long = latest.incrementAndGet()

    fun isCurrent(requestId: Long): Boolean = latest.get() == requestId
}

/** The player's log while the player setting "buffer logs" is on. */
object PlayerLog {
    fun attach(viewModel: PlayerViewModel) {
        viewModel.sessionLog.enabled = viewModel.loggingEnabled
    }

    fun start(viewModel: PlayerViewModel) {
        viewModel.sessionLog.log("LOG_START: ${viewModel.sessionLog.source}")
    }
}

/** The engines that a stream fell back to: a new stream starts with none. */
object FallbackLog {
    fun reset(viewModel: PlayerViewModel) {
        viewModel.decoderFallbackUsed = false
    }
}

/** The audio output that plays now (the device's route). */
object RangeFlow {
    private val bluetoothTypes = setOf(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLE_HEADSET, AudioDeviceInfo.TYPE_BLE_SPEAKER)

    fun current(context: Context): AudioOutputRoute? {
        val device = (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)?.firstOrNull() ?: return null
        return AudioOutputRoute("${device.type}:${device.productName}", device.productName.toString(), device.type in bluetoothTypes)
    }

    fun isBluetoothOutput(context: Context): Boolean =
        (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            ?.any { it.type in bluetoothTypes } == true
}

/** The player's bandwidth estimate: the meter's (an HLS stream switches bitrate by it). */
class PlayerBandwidthMeter(private val meter: BandwidthMeter, val isHls: Boolean) : BandwidthMeter {
    override fun getBitrateEstimate(): Long = meter.bitrateEstimate
}

/** The player's track selector, with the context that its captioning settings come from. */
class PlayerTrackSelector(factory: AdaptiveTrackSelection.Factory, val viewModel: PlayerViewModel, val context: Context?) :
    DefaultTrackSelector(context, factory)

/**
 * The player's renderers: the audio and video offsets and the audio effects that they apply, the audio sink (PCM only,
 * its channels, software decoding, Bluetooth), the HDR10 base layer, and the callbacks of the device's renderers.
 */
class SysalinRenderersFactory(
    context: Context,
    val audioOffsetMs: () -> Long,
    val videoOffsetMs: () -> Long,
    val subtitleOffsetMs: () -> Long,
    val onAudioUnderrun: () -> Unit,
    val onAudioSinkError: () -> Unit,
    val onAudioTrackInitialized: () -> Unit,
    val onVideoCodecError: () -> Unit,
    val audioEffects: AudioBoostProcessor?,
    val pcmOnly: Boolean,
    val audioChannels: AudioOutputChannels,
    val audioSync: Boolean,
    val softwareAudio: Boolean,
    val bluetoothOutput: Boolean,
    val onPassthroughUnsupported: () -> Unit,
    val preferExtensionAudio: Boolean,
    val stereoDownmix: Boolean,
    val hdr10BaseLayer: Boolean,
    val onDvConversionError: () -> Unit,
    val onAudioSinkConfigured: () -> Unit,
) : DefaultRenderersFactory(context)

/** The display's refresh-rate switching for a stream: the mode of the player setting. */
data class FrameRateConfig(val mode: FrameRateMatchingMode)

fun frameRateConfigFor(mode: FrameRateMatchingMode): FrameRateConfig = FrameRateConfig(mode)

/** Streams known to need their video track forced on: a VC-1 video in any of the names given. */
object StreamQuirks {
    fun matchesAny(vararg names: String?): Boolean = names.any { it != null && CodecMatcher.isVc1(label = it) }
}

/** The player's detailed events for the diagnostics (the stand-in player reports none). */
class PlayerAnalyticsListener(val viewModel: PlayerViewModel, val diagnostics: Ref.ObjectRef<DiagnosticsSnapshot>) : AnalyticsListener

/** The sidecar subtitles that the media source loads beside the stream. */
data class SidecarTracks(val items: List<Subtitle>)

/** The player's performance mode (its own buffers and bandwidth estimate), on with the player setting. */
object SysalinExoPlayerPerformanceHelper {
    @Volatile
    var enabled: Boolean = false
        private set
    private var settings = PlayerSettings()

    fun configure(settings: PlayerSettings, context: Context) {
        this.settings = settings
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun buildBandwidthMeter(context: Context) =
        androidx.media3.exoplayer.upstream.DefaultBandwidthMeter.Builder(context).setInitialBitrateEstimate(50_000_000L).build()

    fun backBufferMs(): Int = settings.bufferSettings.backBufferDurationMs

    /** The performance mode's buffer: the buffer settings' lengths, its size less what parallel connections take. */
    fun buildLoadControl(parallelOverheadMb: Int): androidx.media3.exoplayer.DefaultLoadControl {
        val buffer = settings.bufferSettings
        return app.media.ManualLoadControl(
            buffer.minBufferMs, buffer.maxBufferMs, buffer.bufferForPlaybackMs, buffer.bufferForPlaybackAfterRebufferMs,
            backBufferMs(), (buffer.targetBufferSizeMb - parallelOverheadMb).coerceAtLeast(25) * 1048576L,
            androidx.media3.exoplayer.upstream.DefaultAllocator(true, 65536),
        )
    }

    fun registerAllocator(allocator: androidx.media3.exoplayer.upstream.DefaultAllocator) {
        AllocatorRegistry.activeAllocator = allocator
    }
}

internal fun resetTransientPlaybackState(viewModel: PlayerViewModel) {
    viewModel._uiState.update {
        it.copy(error = null, showErrorDialog = false, showSlowLoadingHint = false, showLoadingTimeoutNotice = false, loadingStage = null)
    }
}

internal fun deviceAudioLanguage(): String = Locale.getDefault().language

/** AUTO's engine: ExoPlayer (mpv is the fallback an error takes to). */
internal fun resolveAutoPlayerEngine(viewModel: PlayerViewModel): PlayerEngine = PlayerEngine.EXOPLAYER

/** The stream's MIME type: one a probe found, else the one its URL or file name gives. */
internal fun detectStreamMimeType(viewModel: PlayerViewModel, url: String, headers: Map<String, String>) {
    viewModel.currentMimeType = viewModel.mimeTypeOverride ?: PlayerMediaSource.inferMimeType(url, viewModel.fileName, viewModel.streamOptions)
}

/** mpv plays the stream on its surface (once the screen gives one, PlayerHost.setOutputSurface). */
internal fun startMpvPlayback(viewModel: PlayerViewModel, url: String, headers: Map<String, String>, restart: Boolean) {
    viewModel.mpvPlaybackRequested = true
    val surface = viewModel.activeMpvSurface ?: return
    viewModel.bindMpvListeners(surface)
    surface.applyOptions(viewModel.mpvDecoderOptions())
    viewModel.applyTrackPreferences(surface)
    surface.loadStream(url, headers)
    surface.setPaused(false)
    viewModel.startMpvPositionUpdates(surface)
    viewModel._uiState.update { it.copy(isMpvAttached = true, isPlaying = surface.isPlaying()) }
}

/** The decoders that the renderers may use: with the conversion to profile 8.1, the Dolby Vision decoders first. */
internal fun buildMediaCodecSelector(convertToDv81: Boolean): MediaCodecSelector =
    if (!convertToDv81) MediaCodecSelector.DEFAULT
    else MediaCodecSelector { mimeType -> MediaCodecUtil.getDecoderInfos(MimeTypes.VIDEO_DOLBY_VISION, false, false) + MediaCodecUtil.getDecoderInfos(mimeType, false, false) }

internal fun applyHdr10BaseLayer(factory: DefaultRenderersFactory, hdr10BaseLayer: Boolean): DefaultRenderersFactory = factory

/** The stream's extractors, counted under the stream's URL, its source key (app.alignment's registry keeps their groups). */
internal fun wrapExtractorsFactory(viewModel: PlayerViewModel, factory: ExtractorsFactory, url: String, headers: Map<String, String>): ExtractorsFactory =
    app.alignment.SourceKeyExtractorsFactory(factory, url)

/** The player being replaced goes first. */
internal fun prepareForPlayerRebuild(viewModel: PlayerViewModel) {
    if (viewModel.player != null) PlayerLifecycle.release(viewModel, false, false)
}

/** The player that switches the display to the video's frame rate. */
internal fun buildSysalinPlayer(builder: ExoPlayer.Builder, context: Context, config: FrameRateConfig, mediaSource: PlayerMediaSource,
                                dataSourceFactory: DataSource.Factory, extractorsFactory: ExtractorsFactory, renderersFactory: DefaultRenderersFactory): ExoPlayer =
    builder.build().also { mediaSource.frameRateConfig = config }

internal fun applyAudioDelay(viewModel: PlayerViewModel, delayMs: Int) {
    viewModel.audioDelayMs = delayMs
    viewModel.audioDelayApplied = true
}

internal fun applySubtitleDelay(viewModel: PlayerViewModel, delayMs: Long) {
    viewModel.subtitleDelayApplied = true
    // The sidecar cues show at the position less the delay (SubtitleUtilsKt.dispatchCues, in µs).
    viewModel.positionBase.set(delayMs * 1000L)
    SubtitleUtilsKt.dispatchCues(viewModel)
}

internal fun setLoadingIndicator(viewModel: PlayerViewModel, loading: Boolean) {
    viewModel._uiState.update { it.copy(isLoading = loading, showLoadingOverlay = loading && it.loadingOverlayEnabled) }
}

/** The subtitle language to select once the stream's tracks are known (PlayerEventListener). */
internal fun selectPreferredSubtitles(viewModel: PlayerViewModel, preferred: String?, secondary: String?) {
    viewModel.pendingSubtitleLanguage = resolvePreferredAudioLanguages(preferred, secondary, deviceAudioLanguage(), null).firstOrNull()
}

/** The subtitle chosen on the screen loads beside the stream. */
internal fun loadSidecarTracks(viewModel: PlayerViewModel, settings: PlayerSettings): SidecarTracks =
    SidecarTracks(listOfNotNull(viewModel.selectedAddonSubtitle))

internal fun registerSidecarTracks(viewModel: PlayerViewModel, tracks: SidecarTracks) {
    viewModel.sidecarTracks = tracks
}

internal fun buildSubtitleConfigurations(viewModel: PlayerViewModel, tracks: SidecarTracks): List<Subtitle> = tracks.items.filter { it.url.isNotBlank() }

internal fun buildSidecarHeaders(viewModel: PlayerViewModel, items: List<Subtitle>): Map<String, String> =
    items.fold(emptyMap()) { headers, subtitle -> headers + subtitle.headers.orEmpty() }

/** Where the stream starts: the position that a resume, retry or relaunch asked for, else its beginning. */
internal fun resolveResumePosition(viewModel: PlayerViewModel): Long = viewModel.resumePositionMs ?: 0L

internal fun markResumeApplied(viewModel: PlayerViewModel) {
    viewModel.progressRestored = true
    viewModel.resumePending = false
}

/** A load that failed: with mpv, ExoPlayer plays the stream instead; false when there is no other engine. */
internal fun tryEngineFallback(viewModel: PlayerViewModel, message: String, restart: Boolean): Boolean =
    viewModel.tryFallbackToExoPlayer(message, true)

// The player's own state that the load resets and the renderers' callbacks set.

fun PlayerViewModel.resetPlaybackState() {
    readyState = true
    maxDurationMs = 0L
    rebufferCount = 0
    rebufferStartMs = 0L
    totalRebufferMs = 0L
    tracksReady = false
    hasVideoTracks = false
    videoTrackSignature = null
    mediaSource.firstFrameReached.set(false)
}

/** Whether this player already played a session (a restart builds it again). */
fun PlayerViewModel.hasActivePlaybackSession(): Boolean = sessionStats.startedAtMs > 0L

fun PlayerViewModel.setSubtitleStyle(style: LocalSettingsStore) {
    _uiState.update { it.copy(subtitleStyle = style) }
}

/**
 * Frame-rate matching's preflight: the stream's frame rate is probed (its head and tail over HTTP ranges, else
 * NextLib's media info) and the screen's display switches to the mode that suits it; false when matching is off.
 */
suspend fun PlayerViewModel.runFrameRatePreflight(url: String, headers: Map<String, String>, settings: PlayerSettings, requestId: Long): Boolean {
    frameRateSwitchPending = false
    if (settings.frameRateMatchingMode == FrameRateMatchingMode.OFF || displaySupportsModeSwitch == false) return false
    val fps = withContext(Dispatchers.IO) {
        FrameRateProbe(this@runFrameRatePreflight, url, LinkedHashMap(headers), contentId.orEmpty(), contentType.orEmpty(), 12_000L).probe(this)?.fps
            ?: probeVideoFrameRateInfoWithNextLib(url, headers, null, null).invoke(this)?.fps
    } ?: return true
    val activity = playerView?.context as? Activity
    if (activity == null || !requestTracker.isCurrent(requestId)) return true
    val switched = withContext(Dispatchers.Main) { DisplayModeSwitcher(activity, fps, null, null, false).switchMode() }?.first
    frameRateMatched = true
    frameRateSwitchPending = switched != null
    return true
}

/** Whether the frame-rate probe is to stop: its playback's job ended or its time ran out. */
class CancellationCheck(private val job: Job?, provider: PlayerViewModel, timeoutMs: Long) : () -> Boolean {
    private val deadline = SystemClock.elapsedRealtime() + timeoutMs

    override fun invoke(): Boolean = job?.isActive == false || SystemClock.elapsedRealtime() > deadline
}

fun PlayerViewModel.isFrameRateMatchingEnabled(): Boolean = frameRateMatchingMode != FrameRateMatchingMode.OFF

fun PlayerViewModel.resetDvState() {
    dv7DoviActive = false
    dv7Mode2Active = false
    doviStatus = null
    dvConversionActive = false
}

fun PlayerViewModel.dvBridgeStatus(): String = if (DoviBridge.libraryLoaded.value) "ready" else "library-not-loaded"

fun PlayerViewModel.onAudioUnderrun() {
    sessionLog.log("AUDIO_UNDERRUN")
}

fun PlayerViewModel.onAudioSinkError() {
    sessionLog.log("AUDIO_SINK_ERROR")
}

fun PlayerViewModel.onAudioTrackInitialized() {
    sessionLog.log("AUDIO_TRACK_INITIALIZED")
}

fun PlayerViewModel.onVideoCodecError() {
    sessionLog.log("VIDEO_CODEC_ERROR")
}

/** The receiver cannot take the compressed audio: it is decoded to PCM from now on. */
fun PlayerViewModel.onPassthroughUnsupported() {
    audioOutputMode = 0
    _uiState.update { it.copy(audioPassthroughDisabled = true) }
}

/** The Dolby Vision conversion failed for the stream: it plays without it next time. */
fun PlayerViewModel.onDvConversionError() {
    dvConversionFailedUrls.add(streamUrl)
}

fun PlayerViewModel.onAudioSinkConfigured(pcmOnly: Boolean, channels: AudioOutputChannels, settings: PlayerSettings, softwareAudio: Boolean) {
    audioOutputMode = if (pcmOnly || softwareAudio) 0 else 1
}

/** The new player is the one the screen's view shows. */
fun PlayerViewModel.onPlayerCreated() {
    playerReleased = false
    playerView?.player = player
}

/** The earlier session's volume goes on with the new player. */
fun PlayerViewModel.resumePreviousSession() {
    if (currentVolume > 0f) player?.volume = currentVolume
}

fun PlayerViewModel.updatePosition(positionMs: Long) {
    lastPositionMs = positionMs
    updatePlaybackParams(currentTimeMs = positionMs, currentPositionMs = positionMs)
}
