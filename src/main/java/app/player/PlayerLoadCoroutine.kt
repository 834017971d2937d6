/*
 * Runs one load of a stream, from clearing the previous session to a started MPV playback or a
 * prepared ExoPlayer with its media source and listeners attached. run reads the player settings
 * once and writes the values it derives into the shared PlayerViewModel. It then takes one of two
 * paths. The MPV path waits for the frame-rate preflight and starts MPV. The ExoPlayer path
 * settles Dolby Vision handling, buffering, networking, track selection and renderers before it
 * builds the player. After each wait the requestId is checked against the view model's tracker,
 * and a stale run returns early. A failure that is not a cancellation first tries an engine
 * fallback; otherwise diagnostics and an error are written to the UI state.
 */
package app.player

import android.content.Context
import android.util.Log
import android.view.accessibility.CaptioningManager
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MimeTypes
import androidx.media3.common.NuvioEngineConfig
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.session.MediaSession
import codec.DolbyVisionCompat
import com.manitux.nuviotv.R
import com.sysalin.tv.core.player.DoviBridge
import com.sysalin.tv.data.local.AudioOutputChannels
import com.sysalin.tv.data.local.DolbyVisionMode
import com.sysalin.tv.data.local.PlayerEngine
import report.PlaybackErrorDetails
import io.sentry.android.core.internal.util.f_2
import io.sentry.android.core.internal.util.l
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.ui.settings.MemoryBudget
import net.HeaderSnapshot
import playback.DvDecisionType
import playback.DvExtractorConfig
import playback.DvExtractorsFactory
import playback.DvPlaybackDecision
import playback.DvProbeResult
import playback.DvSelfTest
import playback.DvStats
import app.media.ManualLoadControl as NuvioLoadControl
import app.media.DiagnosticsSnapshot

/**
 * Holds the inputs of one load request. requestId ties this run to the view model's request
 * tracker, so later steps can tell whether a newer load has replaced it. restart makes run release
 * the existing player before anything else.
 */
internal class PlayerLoadCoroutine(
    private val restart: Boolean,
    private val viewModel: PlayerViewModel,
    private val streamUrlInput: String,
    private val requestedEngine: PlayerEngine?,
    private val headers: Map<String, String>,
    private val isLocalSource: Boolean,
    private val requestId: Long
) {
    /**
     * Suspends on settings reads, on the preflight await and on short delays. The scope is used
     * only to start the frame-rate preflight, so the preflight runs while format detection and the
     * rest of the setup continue.
     */
    suspend fun run(scope: CoroutineScope) {
        try {
            if (restart) {
                // Only a restart releases the player here. The two flags pass straight to
                // PlayerLifecycle.release, and the release happens before any state is reset.
                PlayerLifecycle.release(viewModel, true, false)
            }

            viewModel.playbackStarted = false
            viewModel.resetPlaybackState()

            viewModel.diagnostics = DiagnosticsSnapshot()
            viewModel.lastErrorDetails = null

            // The generation counter goes up once per load, before any new player state is
            // created. The session log is cleared at the same point.
            viewModel.playbackGeneration.incrementAndGet()
            viewModel.sessionLog.reset()

            viewModel._uiState.update {
                it.copy(
                    playbackPhase = PlaybackPhase.Idle,
                    statusMessage = null,
                    statusDetail = null
                )
            }

            resetTransientPlaybackState(viewModel)

            // Only local sources set these flags. A remote load leaves them as an earlier load set
            // them.
            if (isLocalSource) {
                viewModel.localSourceActive = true
                viewModel.remoteSourceActive = false
            }

            // Captured before the new player exists. It decides two things: whether the
            // extension-decoder preference is cleared now, and whether the previous session is
            // resumed once the ExoPlayer has been built.
            val hadActivePlaybackSession = viewModel.hasActivePlaybackSession()
            if (!hadActivePlaybackSession) {
                viewModel.preferExtensionDecoders = false
            }
            viewModel.hasRenderedFirstFrame = false

            // The load timer starts here. The buffer fields are zeroed, so a path that never sets
            // them, such as MPV, reports zero rather than the previous load's values.
            viewModel.loadStartedAtMs = System.currentTimeMillis()
            viewModel.backBufferMs = 0
            viewModel.customLoadControl = null
            viewModel.configuredBackBufferMs = 0

            // first() takes one snapshot of the settings. Changes made while this load runs take
            // effect only on the next load.
            val defaultPlayerSettings = viewModel.playerSettingsDataStore.playerSettings.first()

            viewModel.playerSettings = defaultPlayerSettings
            viewModel.loggingEnabled = defaultPlayerSettings.enableBufferLogs
            // The log is attached whether or not logging is enabled; it is started only when
            // buffer logs are enabled in the settings.
            PlayerLog.attach(viewModel)
            viewModel.audioRoute = RangeFlow.current(viewModel.context)
            if (viewModel.loggingEnabled) {
                PlayerLog.start(viewModel)
            }
            viewModel.decoderPriority = defaultPlayerSettings.decoderPriority
            // Combines the primary and secondary preferred languages, the device language and the
            // content language. The resulting list later becomes the track selector's preferred
            // audio languages; an empty list leaves that preference unset.
            val audioLanguages = resolvePreferredAudioLanguages(
                defaultPlayerSettings.preferredAudioLanguage,
                defaultPlayerSettings.secondaryPreferredAudioLanguage,
                deviceAudioLanguage(),
                viewModel.contentLanguage
            )
            viewModel.preferredAudioLanguages = audioLanguages
            viewModel.setSubtitleStyle(defaultPlayerSettings.subtitleStyle)
            viewModel.subtitleOrganization = defaultPlayerSettings.subtitleOrganizationMode

            // An explicit request takes priority over the stored engine. AUTO from either source
            // is passed to resolveAutoPlayerEngine, and the concrete engine it returns is used
            // from here on.
            var effectiveEngine = requestedEngine ?: defaultPlayerSettings.internalPlayerEngine
            if (effectiveEngine == PlayerEngine.AUTO) {
                effectiveEngine = resolveAutoPlayerEngine(viewModel)
            }
            viewModel.requestedEngine = requestedEngine
            // autoResolvedEngine is set only when the stored setting chose AUTO and there was no
            // explicit request. An explicit request clears it. A non-AUTO stored setting with no
            // request leaves the previous value unchanged.
            if (requestedEngine == null && defaultPlayerSettings.internalPlayerEngine == PlayerEngine.AUTO) {
                viewModel.autoResolvedEngine = effectiveEngine
            } else if (requestedEngine != null) {
                viewModel.autoResolvedEngine = null
            }
            viewModel.activeEngine = effectiveEngine

            viewModel.sessionLog.setSource(PlayerHelper.hostOf(streamUrlInput), effectiveEngine.name)
            viewModel.sessionLog.setContent(viewModel.contentId, viewModel.contentType)
            FallbackLog.reset(viewModel)

            val overlaySettings = viewModel.playerSettingsDataStore.overlaySettings.first()
            val loaded = viewModel.playerSettingsDataStore.autoPlayEnabled.first()
            viewModel._uiState.update {
                // Despite its name, this value is the tunneling setting. The UI shows tunneling as
                // active only for engines other than MPV_PLAYER.
                val dvEnabled = defaultPlayerSettings.tunnelingEnabled &&
                    effectiveEngine != PlayerEngine.MVP_PLAYER
                it.copy(
                    showStatsOverlay = defaultPlayerSettings.showStatsOverlay,
                    playerEngine = effectiveEngine,
                    controlsLayout = defaultPlayerSettings.controlsLayout,
                    seekIncrementSeconds = defaultPlayerSettings.seekDurationToggleSeconds,
                    playbackSpeed = defaultPlayerSettings.globalPlaybackSpeed,
                    audioAmplificationDb = defaultPlayerSettings.audioAmplificationDb,
                    centerMixLevelDb = defaultPlayerSettings.centerMixLevelDb,
                    persistAudioAmplification = defaultPlayerSettings.persistAudioAmplification,
                    overlaySettings = overlaySettings,
                    autoPlayEnabled = loaded,
                    tunnelingActive = dvEnabled
                )
            }

            val msg = viewModel.context.getString(R.string.player_loading_detecting_format)
            PlayerUtils.updateLoadingPhase(viewModel, "detecting_format", msg)
            // Format detection runs before the engine branch. The ExoPlayer path reads
            // viewModel.currentMimeType afterwards to tell HLS and DASH apart.
            detectStreamMimeType(viewModel, streamUrlInput, headers)

            // Started with async so the preflight overlaps the rest of the setup. Each branch
            // later awaits it with the same 18 second limit.
            val afrJob = scope.async {
                viewModel.runFrameRatePreflight(streamUrlInput, headers, defaultPlayerSettings, requestId)
            }

            if (effectiveEngine == PlayerEngine.MVP_PLAYER) {
                // mpvStarting stays true for the whole MPV start. The finally block clears it on
                // early return, on exception and on cancellation.
                viewModel.mpvStarting = true
                try {
                    // withTimeoutOrNull returns null when the 18 seconds run out. The job is then
                    // cancelled so it does not keep running after this point.
                    val afrResult = withTimeoutOrNull(18_000L) { afrJob.await() }
                    if (afrResult == null) {
                        Log.w("PlayerViewModel", "AFR preflight await timed out in MPV branch; cancelling afrJob")
                        afrJob.cancel()
                    }
                    // Checked after the await because a newer load may have started during the
                    // wait. A stale request returns without starting MPV, and the finally block
                    // still clears mpvStarting.
                    if (!viewModel.requestTracker.isCurrent(requestId)) {
                        return
                    }
                    // When the preflight switched the display mode, the MPV start waits 2000 ms.
                    // The request is checked again after the loading message is shown.
                    if (viewModel.frameRateSwitchPending) {
                        Log.d("PlayerViewModel", "AFR display mode switched; delaying MPV start by 2000ms")
                        delay(2000L)
                    }
                    PlayerUtils.updateLoadingPhase(
                        viewModel,
                        "mpv_buffering",
                        viewModel.context.getString(R.string.player_loading_buffering)
                    )
                    if (!viewModel.requestTracker.isCurrent(requestId)) {
                        return
                    }
                    // The MPV path ends here: progress tracking starts and run returns. All the
                    // Dolby Vision, buffer and ExoPlayer setup below is skipped.
                    startMpvPlayback(viewModel, streamUrlInput, headers, restart)
                    viewModel.startProgressTracking()
                } finally {
                    viewModel.mpvStarting = false
                }
                return
            }

            // The ExoPlayer path starts here. The Dolby Vision bridge, its statistics, dropped
            // frames and the stall counters are cleared so values from the previous stream do not
            // carry over.
            viewModel.mpvStarting = false
            DoviBridge.reset()
            DvStats.reset()
            viewModel.droppedFrames = 0
            viewModel.lastStallAtMs = 0L
            viewModel.stallDurationMs = 0L

            val decision: DvPlaybackDecision?
            var effectiveMode: DolbyVisionMode
            // AUTO asks for a decision built from the context and from whether the Dolby Vision
            // library has loaded. Any other setting becomes the effective mode unchanged and
            // leaves decision null, which turns off every flag derived from the decision further
            // down.
            when (defaultPlayerSettings.dv7HandlingMode) {
                DolbyVisionMode.AUTO -> {
                    val autoDecision = f_2.N(viewModel.context, DoviBridge.libraryLoaded.value)
                    // Maps by ordinal: 0 gives OFF, 1 gives DV81_LIBDOVI, and any other ordinal
                    // gives HDR10_BASE_LAYER. For example, a decision with ordinal 1 sets
                    // effectiveMode to DV81_LIBDOVI before the AUTO fallback below.
                    effectiveMode = when (autoDecision.decision.ordinal) {
                        0 -> DolbyVisionMode.OFF
                        1 -> DolbyVisionMode.DV81_LIBDOVI
                        else -> DolbyVisionMode.HDR10_BASE_LAYER
                    }
                    Log.i(
                        "PlayerViewModel",
                        "DV7_AUTO: decision=" + autoDecision.decision +
                            " effectiveMode=" + effectiveMode +
                            " hdrCapsKnown=" + autoDecision.hdrCapsKnown +
                            " displayDv=" + autoDecision.displayDv +
                            " displayHdr10=" + autoDecision.displayHdr10 +
                            " displayHdr10Plus=" + autoDecision.displayHdr10Plus +
                            " codecDvheDtb=" + autoDecision.codecDvheDtb +
                            " bridgeReady=" + autoDecision.bridgeReady +
                            " api=" + autoDecision.apiLevel +
                            " host=" + PlayerHelper.hostOf(streamUrlInput)
                    )
                    decision = autoDecision
                }
                else -> {
                    effectiveMode = defaultPlayerSettings.dv7HandlingMode
                    decision = null
                }
            }

            // The override forces a conversion mode only for values 0 through 4, and only when
            // DV81_LIBDOVI was chosen directly rather than through AUTO. For example, an override
            // of 3 with DV81_LIBDOVI selected sets forceConversion; 5 or -1 leaves it false.
            val conversionMode = defaultPlayerSettings.dv7LibdoviModeOverride
            val forceConversion = conversionMode in 0 until 5 &&
                defaultPlayerSettings.dv7HandlingMode == DolbyVisionMode.DV81_LIBDOVI &&
                effectiveMode == DolbyVisionMode.DV81_LIBDOVI
            if (forceConversion) {
                Log.i("PlayerViewModel", "DV7_LIBDOVI_OVERRIDE: forcing conversion mode=$conversionMode")
            }

            // dv81Active is fixed before the AUTO fallback below. The probe therefore runs, and
            // the log reports dv81Active as true, even when AUTO later lowers the mode.
            val dv81Active = effectiveMode == DolbyVisionMode.DV81_LIBDOVI
            val probe = if (dv81Active) {
                DoviBridge.probe(streamUrlInput)
            } else {
                // Reason reported when the DV8.1 probe is skipped, keyed by the mode's ordinal.
                val reason = when (effectiveMode.ordinal) {
                    0 -> "auto-mode-no-dv81"
                    1 -> "hdr10-base-layer-mode"
                    2 -> "setting-disabled"
                    3 -> "strip-dv-mode"
                    4 -> "dv7-mode-off"
                    else -> throw NoWhenBranchMatchedException()
                }
                DvProbeResult(reason, DvSelfTest("not-run"))
            }

            val forcedHdr10 = viewModel.forcedHdr10Urls.contains(streamUrlInput)
            // Cleared on every load. Earlier conversion failures for a URL are read from
            // dvConversionFailedUrls further down.
            viewModel.dvConversionFailed = false
            // In AUTO mode, a DV81_LIBDOVI result becomes HDR10_BASE_LAYER at this point. The
            // probe's reason is written to the log together with the fallback.
            if (defaultPlayerSettings.dv7HandlingMode == DolbyVisionMode.AUTO &&
                effectiveMode == DolbyVisionMode.DV81_LIBDOVI
            ) {
                effectiveMode = DolbyVisionMode.HDR10_BASE_LAYER
                Log.i(
                    "PlayerViewModel",
                    "DV7_AUTO_FALLBACK: dv81-probe-failed reason=" + probe.reason +
                        " fallback=HDR10_BASE_LAYER host=" + PlayerHelper.hostOf(streamUrlInput)
                )
            }

            // The reset runs first, and the probe reason is assigned after it as the current
            // status reason.
            viewModel.resetDvState()
            viewModel.dvStatusReason = probe.reason
            val libraryLoaded = DoviBridge.libraryLoaded.value
            Log.i(
                "PlayerViewModel",
                "DV7_DOVI: mode=" + defaultPlayerSettings.dv7HandlingMode +
                    " effectiveMode=" + effectiveMode +
                    " dv81Active=" + dv81Active +
                    " dv5Compat=" + defaultPlayerSettings.dv5ToDv81Enabled +
                    " preserveMapping=" + defaultPlayerSettings.dv7ToDv81PreserveMappingEnabled +
                    " buildNative=false libraryLoaded=" + libraryLoaded +
                    " extractorHookReady=false active=" + viewModel.dvConversionActive +
                    " reason=" + probe.reason +
                    " selfTest=" + probe.selfTest.status +
                    " bridge=n/a host=" + PlayerHelper.hostOf(streamUrlInput)
            )

            // Shared with the player listeners, which update the diagnostics later on.
            val diagnosticsRef = Ref.ObjectRef<DiagnosticsSnapshot>()
            // The snapshot starts with result Pending. Fields that come from the AUTO decision
            // fall back to false or null when there is no decision.
            diagnosticsRef.element = DiagnosticsSnapshot(
                timestampMs = System.currentTimeMillis(),
                host = PlayerHelper.hostOf(streamUrlInput),
                streamUrl = streamUrlInput,
                headersJson = HeaderSnapshot(headers).toString(),
                hdrCapsKnown = decision?.hdrCapsKnown ?: false,
                displayDv = decision?.displayDv ?: false,
                displayHdr10 = decision?.displayHdr10 ?: false,
                displayHdr10Plus = decision?.displayHdr10Plus ?: false,
                codecDv7Supported = decision?.codecDvheDtb ?: false,
                bridgeReady = DoviBridge.libraryLoaded.value,
                bridgeReason = probe.reason,
                dv7ModeRequested = defaultPlayerSettings.dv7HandlingMode.name,
                dv7ModeEffective = effectiveMode.name,
                dv7AutoDecision = decision?.decision?.name,
                result = "Pending"
            )
            // In this method, dv7Conversion is used only to choose the back buffer in the custom
            // buffer branch below.
            val dv7Conversion = effectiveMode == DolbyVisionMode.DV81_LIBDOVI
            // The performance helper is configured and switched on or off before the bandwidth
            // meter and the load control are chosen. Both choices below read its enabled state or
            // build from it.
            SysalinExoPlayerPerformanceHelper.configure(defaultPlayerSettings, viewModel.context)
            SysalinExoPlayerPerformanceHelper.setEnabled(defaultPlayerSettings.sysalinPerformanceModeEnabled)

            val mimeType = viewModel.currentMimeType
            // A null MIME type counts as not HLS. The match ignores case and accepts any type that
            // contains "mpegurl" or "m3u8".
            val isHls = if (mimeType != null) {
                mimeType.equals("application/x-mpegURL", ignoreCase = true) ||
                    mimeType.lowercase(Locale.ROOT).contains("mpegurl") ||
                    mimeType.lowercase(Locale.ROOT).contains("m3u8")
            } else {
                false
            }

            // Outside performance mode, the stock meter starts from an initial estimate of
            // 25,000,000 bits per second.
            val bandwidthMeter = if (!SysalinExoPlayerPerformanceHelper.enabled) {
                DefaultBandwidthMeter.Builder(viewModel.context)
                    .setInitialBitrateEstimate(25000000L)
                    .build()
            } else {
                SysalinExoPlayerPerformanceHelper.buildBandwidthMeter(viewModel.context)
            }
            val playerBandwidthMeter = PlayerBandwidthMeter(bandwidthMeter, isHls)

            // When no MIME type was detected, it is inferred from the URL, the file name and the
            // stream options. The comparison with "application/x-mpegURL" here is case-sensitive,
            // unlike the check in isHls.
            val resolvedMimeType = viewModel.currentMimeType
                ?: PlayerMediaSource.inferMimeType(streamUrlInput, viewModel.fileName, viewModel.streamOptions)
            val hlsStream = isHls || resolvedMimeType == "application/x-mpegURL"
            val dashStream = resolvedMimeType == "application/dash+xml"
            val parallelRequested = defaultPlayerSettings.parallelNetworkEnabled &&
                defaultPlayerSettings.useParallelConnections
            // Parallel overhead is counted only for progressive streams. HLS and DASH get zero
            // even when the settings request parallel connections.
            val parallelProgressive = parallelRequested && !hlsStream && !dashStream
            // Example: a 1536 KB chunk gives ceil(1.5) = 2 MB. That value is capped at the
            // budget's maximum parallel overhead, then passed with the connection count to
            // paddedSize.
            val parallelOverheadMb = if (parallelProgressive) {
                val chunkMb = ceil(defaultPlayerSettings.parallelChunkSizeKb / 1024.0).toInt()
                    .coerceAtMost(MemoryBudget.maxParallelOverheadMb())
                MemoryBudget.paddedSize(chunkMb, defaultPlayerSettings.parallelConnectionCount)
            } else {
                0
            }

            viewModel.parallelOverheadMb = parallelOverheadMb
            val loadControl: DefaultLoadControl
            // Chooses one of three load controls. Performance mode takes the helper's control. A
            // disabled buffer engine takes the stock control with a 1500 ms back buffer. Otherwise
            // a custom control is sized from the memory budget, and only this last case leaves
            // customLoadControl set.
            if (defaultPlayerSettings.sysalinPerformanceModeEnabled) {
                viewModel.backBufferMs = SysalinExoPlayerPerformanceHelper.backBufferMs()
                viewModel.customLoadControl = null
                Log.i(
                    "PlayerViewModel",
                    "BUFFER_GATE: engine=exo-native-perf master=on parallelOverheadMb=" + parallelOverheadMb +
                        "; SysalinExoPlayerPerformanceHelper.buildLoadControl host=" + PlayerHelper.hostOf(streamUrlInput)
                )
                loadControl = SysalinExoPlayerPerformanceHelper.buildLoadControl(parallelOverheadMb)
            } else if (!defaultPlayerSettings.bufferEngineEnabled) {
                viewModel.backBufferMs = 1500
                viewModel.customLoadControl = null
                Log.i(
                    "PlayerViewModel",
                    "BUFFER_GATE: engine=exo-stock master=off; DefaultLoadControl (1.5s back buffer, no VOD cache) host=" +
                        PlayerHelper.hostOf(streamUrlInput)
                )
                loadControl = DefaultLoadControl.Builder()
                    .setBackBuffer(1500, true)
                    .build()
            } else {
                val bufferSettings = defaultPlayerSettings.bufferSettings
                val managed = defaultPlayerSettings.bufferBudgetManaged
                // The parallel overhead is subtracted from the budget, with a 25 MB floor.
                // Example: a 200 MB budget with 10 MB of overhead gives 190 MB; a 30 MB budget
                // with 10 MB of overhead would give 20 MB and is raised to 25.
                val budgetMb = if (managed) {
                    (MemoryBudget.getBudget() - parallelOverheadMb).coerceAtLeast(25)
                } else {
                    (MemoryBudget.sizeOrDefault(bufferSettings.targetBufferSizeMb) - parallelOverheadMb).coerceAtLeast(25)
                }
                // Converts MB to bytes as a Long. Example: 190 MB becomes 199,229,440 bytes.
                val targetBufferBytes = budgetMb * 1048576L
                // The configured back buffer is kept even when the control is built with 0, so the
                // log can report the setting next to the value actually applied.
                viewModel.configuredBackBufferMs = bufferSettings.backBufferDurationMs
                // The back buffer drops to 0 only when DV7 conversion is the effective mode and
                // the device is in low-memory mode.
                val backBufferMsAtBuild = if (dv7Conversion && MemoryBudget.isLowMemoryMode()) {
                    0
                } else {
                    viewModel.configuredBackBufferMs
                }
                Log.i(
                    "PlayerViewModel",
                    "BUFFER_GATE: engine=exo-custom master=on lowRam=" + MemoryBudget.isLowMemoryMode() +
                        " allowLarge=" + defaultPlayerSettings.allowLargeTargetBuffer +
                        " dv7conv=" + dv7Conversion +
                        " managed=" + managed +
                        " parallelOverheadMb=" + parallelOverheadMb +
                        " backBufferMsAtBuild=" + backBufferMsAtBuild +
                        " (set=" + viewModel.configuredBackBufferMs +
                        ", lowered to 0 only for real DV7) budgetMb=" + budgetMb +
                        " host=" + PlayerHelper.hostOf(streamUrlInput)
                )
                viewModel.backBufferMs = backBufferMsAtBuild
                val allocator = DefaultAllocator(true, 65536, 64, defaultPlayerSettings.sysalinPerformanceModeEnabled)
                // The allocator is registered with the performance helper before it is passed to
                // the custom load control.
                SysalinExoPlayerPerformanceHelper.registerAllocator(allocator)
                val customLoadControl = NuvioLoadControl(
                    bufferSettings.minBufferMs,
                    bufferSettings.maxBufferMs,
                    bufferSettings.bufferForPlaybackMs,
                    bufferSettings.bufferForPlaybackAfterRebufferMs,
                    backBufferMsAtBuild,
                    targetBufferBytes,
                    allocator
                )
                loadControl = customLoadControl
                viewModel.customLoadControl = customLoadControl
            }

            // Stored now and again after the player is built, so both places hold the same
            // control.
            viewModel.loadControl = loadControl
            // These settings configure the media source factory before createMediaSource is called
            // further down. Parallel loading is enabled only when the setting is on and parallel
            // connections have not been disabled for this session.
            viewModel.mediaSource.setBufferEngineEnabled(defaultPlayerSettings.bufferEngineEnabled)
            viewModel.mediaSource.setManagedBuffer(defaultPlayerSettings.bufferBudgetManaged)
            viewModel.mediaSource.setVodCache(defaultPlayerSettings.vodCacheEnabled)
            viewModel.mediaSource.connectionMode = defaultPlayerSettings.connectionMode
            viewModel.mediaSource.segmentPrefetch = defaultPlayerSettings.segmentPrefetch
            viewModel.mediaSource.setNativePerformance(defaultPlayerSettings.sysalinPerformanceModeEnabled)
            viewModel.mediaSource.setNativeAllocation(defaultPlayerSettings.sysalinPerformanceModeEnabled)
            if (defaultPlayerSettings.parallelNetworkEnabled && !viewModel.parallelDisabledForSession) {
                viewModel.mediaSource.useParallel = defaultPlayerSettings.useParallelConnections
                viewModel.mediaSource.setParallelConnections(defaultPlayerSettings.parallelConnectionCount)
                viewModel.mediaSource.setParallelChunkKb(defaultPlayerSettings.parallelChunkSizeKb)
            } else {
                viewModel.mediaSource.useParallel = false
            }

            // Native allocation counts as in effect when either the media source's performance
            // flag or the engine configuration enables it. The value is only written to the log.
            val engineNative = NuvioEngineConfig.get().isNativeAllocationEnabled
            val useNativeEffective = viewModel.mediaSource.sysalinPerformance || engineNative
            Log.i(
                "PlayerViewModel",
                "BUFFER_NETWORK: bufferEngine=" + defaultPlayerSettings.bufferEngineEnabled +
                    " parallelNetwork=" + defaultPlayerSettings.parallelNetworkEnabled +
                    " useParallel=" + viewModel.mediaSource.useParallel +
                    " sysalinPerf=" + viewModel.mediaSource.sysalinPerformance +
                    " engineNative=" + engineNative +
                    " useNativeEffective=" + useNativeEffective +
                    " vodCache=" + viewModel.mediaSource.vodCacheEnabled +
                    " host=" + PlayerHelper.hostOf(streamUrlInput)
            )
            diagnosticsRef.element = diagnosticsRef.element.copy(
                bufferEngineEnabled = defaultPlayerSettings.bufferEngineEnabled,
                parallelNetworkEnabled = defaultPlayerSettings.parallelNetworkEnabled
            )

            // Each URL set records an earlier failure with this stream. Each one narrows the setup
            // below: tunneling off, the audio track type disabled, or the video limits relaxed.
            val tunnelingFailed = viewModel.tunnelingFailedUrls.contains(streamUrlInput)
            val audioFailed = viewModel.audioFailedUrls.contains(streamUrlInput)
            val forceVideo = viewModel.forcedVideoUrls.contains(streamUrlInput)
            viewModel.tunnelingDisabled = tunnelingFailed
            viewModel.audioDisabled = audioFailed
            viewModel.forceVideo = forceVideo

            // Sidecar tracks load while the preflight may still be running. They are registered
            // and turned into subtitle configurations after the player exists.
            val sidecarTracks = loadSidecarTracks(viewModel, defaultPlayerSettings)

            // Same 18 second limit as the MPV branch. The request check follows because the wait
            // can outlast a newer load.
            val afrResult = withTimeoutOrNull(18_000L) { afrJob.await() }
            if (afrResult == null) {
                Log.w("PlayerViewModel", "AFR preflight await timed out in ExoPlayer branch; cancelling afrJob")
                afrJob.cancel()
            }

            if (!viewModel.requestTracker.isCurrent(requestId)) {
                return
            }
            viewModel.frameRateMatchingMode = defaultPlayerSettings.frameRateMatchingMode
            // A null displaySupportsModeSwitch counts as support. Only an explicit false, or
            // frame-rate matching being off, selects the stock player.
            val useFrameRatePlayer = viewModel.isFrameRateMatchingEnabled() &&
                (viewModel.displaySupportsModeSwitch ?: true)

            val frameRateConfig = frameRateConfigFor(defaultPlayerSettings.frameRateMatchingMode)
            viewModel._uiState.update {
                it.copy(
                    frameRateMatchingActive = useFrameRatePlayer,
                    frameRateMatchingMode = defaultPlayerSettings.frameRateMatchingMode
                )
            }

            val trackSelectionFactory = AdaptiveTrackSelection.Factory(2000, 25000, 25000, 0.7F)
            val trackSelector = PlayerTrackSelector(trackSelectionFactory, viewModel, viewModel.context)
            // Each setParameters call builds on the current parameters, so later calls add to
            // earlier ones. Order matters only where two calls touch the same field, such as the
            // ignored text selection flags.
            trackSelector.setParameters(
                trackSelector.buildUponParameters()
                    .setAllowInvalidateSelectionsOnRendererCapabilitiesChange(true)
            )
            // Tunneling is turned on only when it is enabled and has not failed before for this
            // URL. A failed URL turns tunneling off and limits the audio channel count to what the
            // device supports, even when the setting is off. Neither branch runs when tunneling is
            // disabled and has never failed.
            if (defaultPlayerSettings.tunnelingEnabled && !tunnelingFailed) {
                trackSelector.setParameters(trackSelector.buildUponParameters().setTunnelingEnabled(true))
            } else if (tunnelingFailed) {
                trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                        .setTunnelingEnabled(false)
                        .setConstrainAudioChannelCountToDeviceCapabilities(true)
                )
            }
            if (audioFailed) {
                trackSelector.setParameters(trackSelector.buildUponParameters().setDisabledTrackTypes(setOf(1)))
            }
            // Forced-video URLs, and streams whose title, stream name, file name, addon name or
            // URL match a known quirk, get track type 2 re-enabled. All video and renderer limits
            // are relaxed, and the highest supported bitrate is forced.
            if (forceVideo || StreamQuirks.matchesAny(
                    viewModel._uiState.value.title,
                    viewModel.streamName,
                    viewModel.fileName,
                    viewModel.addonName,
                    streamUrlInput
                )
            ) {
                trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                        .setTrackTypeDisabled(2, false)
                        .setExceedVideoConstraintsIfNecessary(true)
                        .setExceedRendererCapabilitiesIfNecessary(true)
                        .setForceHighestSupportedBitrate(true)
                )
            }
            if (audioLanguages.isNotEmpty()) {
                trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                        .setPreferredAudioLanguages(*audioLanguages.toTypedArray())
                )
            }
            // The captioning service may be missing. Without it, neither the flag nor the text
            // language comes from the system caption settings.
            val captioningManager =
                trackSelector.context?.getSystemService(Context.CAPTIONING_SERVICE) as? CaptioningManager
            if (captioningManager != null) {
                // With system captions off, selection flag 1 is ignored for text. A caption locale
                // sets the preferred text language by its three-letter ISO code.
                if (!captioningManager.isEnabled) {
                    trackSelector.setParameters(trackSelector.buildUponParameters().setIgnoredTextSelectionFlags(1))
                }
                val locale = captioningManager.locale
                if (locale != null) {
                    trackSelector.setParameters(
                        trackSelector.buildUponParameters().setPreferredTextLanguage(locale.isO3Language)
                    )
                }
            }
            // A preferred language of "none" disables track type 3. Any other value adds flag 2 to
            // the ignored text flags and keeps flag 1 if it was set above. Example: captions off
            // and language "en" give 1 or 2 = 3.
            if ((defaultPlayerSettings.subtitleStyle.preferredLanguage == "none")) {
                trackSelector.setParameters(trackSelector.buildUponParameters().setTrackTypeDisabled(3, true))
            }
            if (!(defaultPlayerSettings.subtitleStyle.preferredLanguage == "none")) {
                val ignoredTextSelectionFlags = trackSelector.parameters.ignoredTextSelectionFlags
                trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                        .setIgnoredTextSelectionFlags(ignoredTextSelectionFlags or 2)
                )
            }
            // Must be stored before the builders below, which read it through
            // viewModel.trackSelector!!.
            viewModel.trackSelector = trackSelector

            // The TS extractor flags and the timestamp search size are fixed here, not taken from
            // settings.
            val extractorsFactory = DefaultExtractorsFactory()
                .setTsExtractorFlags(64)
                .setTsExtractorTimestampSearchBytes(282000)
            val dvConversionFailed = viewModel.dvConversionFailedUrls.contains(streamUrlInput)
            val dv81Selected = defaultPlayerSettings.dv7HandlingMode == DolbyVisionMode.DV81_LIBDOVI
            // Conversion is active only when DV81_LIBDOVI was chosen directly, is still the
            // effective mode, is not forced by the override and has not failed before for this
            // URL. In AUTO it stays false because dv81Selected is false.
            viewModel.dvConversionActive = dv81Selected && effectiveMode == DolbyVisionMode.DV81_LIBDOVI && !forceConversion && !dvConversionFailed
            if (viewModel.dvConversionActive) {
                // When the bridge is not ready, the status reason is replaced with
                // "app-extractor-factory"; otherwise the probe reason stays.
                if (viewModel.dvBridgeStatus() != "ready") {
                    viewModel.dvStatusReason = "app-extractor-factory"
                }
            }

            // The UI offsets are in seconds; they are stored as whole milliseconds in the atomic
            // holders that the renderer lambdas read. Example: 0.25 s becomes 250 ms.
            viewModel.videoOffsetMs.set((viewModel._uiState.value.videoOffsetSeconds * 1000L).toLong())
            viewModel.audioOffsetMs.set((viewModel._uiState.value.audioOffsetSeconds * 1000L).toLong())

            // HDR10 base layer is used when the effective mode asks for it, or when this URL was
            // forced to HDR10 by an earlier load.
            val hdr10BaseLayer = effectiveMode == DolbyVisionMode.HDR10_BASE_LAYER ||
                viewModel.forcedHdr10Urls.contains(streamUrlInput)
            // In AUTO, Dolby Vision is hidden unless the decision reports a display that supports
            // it. For other settings it is hidden only for HDR10_BASE_LAYER or STRIP_DV.
            val hideDolbyVision = when (defaultPlayerSettings.dv7HandlingMode) {
                DolbyVisionMode.AUTO -> !(decision != null && decision.displayDv)
                else -> effectiveMode == DolbyVisionMode.HDR10_BASE_LAYER ||
                    effectiveMode == DolbyVisionMode.STRIP_DV
            }
            DolbyVisionCompat.setHideDolbyVision(hideDolbyVision)
            viewModel.hdr10BaseLayer = hdr10BaseLayer

            // Only an AUTO decision of CONVERT_TO_DV81 can turn this on, and HDR10 base layer mode
            // turns it off.
            val convertToDv81 = !hdr10BaseLayer && decision?.decision == DvDecisionType.CONVERT_TO_DV81
            val codecSelector = buildMediaCodecSelector(convertToDv81)
            (viewModel.playerScope ?: viewModel.scope).launch(Dispatchers.Default) {
                // Launched on Dispatchers.Default in the player scope, or in the view model scope
                // when there is none. It is not awaited, so the load continues while the Dolby
                // Vision decoder list is queried.
                MediaCodecUtil.warmDecoderInfoCache(MimeTypes.VIDEO_DOLBY_VISION, false, false)
            }

            // Bluetooth counts when either the stored audio route or a direct check reports it.
            val bluetoothOutput = viewModel.audioRoute?.isBluetooth == true ||
                RangeFlow.isBluetoothOutput(viewModel.context)
            // Software audio needs a non-Bluetooth output, the setting turned on, and a decoder
            // priority other than 0.
            val softwareAudio = !bluetoothOutput &&
                defaultPlayerSettings.softwareAudioDecoding &&
                defaultPlayerSettings.decoderPriority != 0
            // Extension decoders are preferred on retries, for software audio and for Bluetooth output.
            val extensionRendererMode = if (!viewModel.preferExtensionDecoders && !softwareAudio && !bluetoothOutput) {
                // When none of those conditions holds, the decoder priority becomes the extension
                // renderer mode directly; otherwise mode 2 is used.
                defaultPlayerSettings.decoderPriority
            } else {
                2
            }
            // Bluetooth forces PCM-only output and 2.0 channels whatever the downmix and channel
            // settings are.
            val pcmOnly = defaultPlayerSettings.downmixEnabled || bluetoothOutput
            val audioChannels = if (!bluetoothOutput) {
                defaultPlayerSettings.audioOutputChannels
            } else {
                AudioOutputChannels.CHANNELS_2_0
            }
            if (bluetoothOutput) {
                Log.i(
                    "PlayerViewModel",
                    "Bluetooth media output active (route=" + viewModel.audioRoute?.label +
                        "): PCM-only sink, stereo downmix, no optical passthrough"
                )
            }

            val ctx = viewModel.context
            // The offset lambdas read the atomic holders set above, so values written there later
            // are visible to whatever calls them. The other lambdas send audio, codec and
            // conversion errors back to the view model.
            val baseRenderersFactory = SysalinRenderersFactory(
                ctx,
                { viewModel.audioOffsetMs.get() },
                { viewModel.videoOffsetMs.get() },
                { 0L },
                { viewModel.onAudioUnderrun() },
                { viewModel.onAudioSinkError() },
                { viewModel.onAudioTrackInitialized() },
                { viewModel.onVideoCodecError() },
                viewModel.audioBoostProcessor,
                pcmOnly,
                audioChannels,
                !defaultPlayerSettings.legacyAudioSync,
                softwareAudio,
                bluetoothOutput,
                { viewModel.onPassthroughUnsupported() },
                viewModel.preferExtensionDecoders || bluetoothOutput,
                bluetoothOutput,
                hdr10BaseLayer,
                { viewModel.onDvConversionError() },
                {
                    // Receives the same PCM, channel and software-audio values that configured the
                    // factory.
                    viewModel.onAudioSinkConfigured(pcmOnly, audioChannels, defaultPlayerSettings, softwareAudio)
                }
            )
                .setExtensionRendererMode(extensionRendererMode)
                .setEnableDecoderFallback(true)
                .setMediaCodecSelector(codecSelector)
            val renderersFactory = applyHdr10BaseLayer(baseRenderersFactory, hdr10BaseLayer)

            // RPU stripping happens when STRIP_DV is chosen or the effective mode is
            // HDR10_BASE_LAYER, which includes the AUTO fallback above.
            val stripDv = defaultPlayerSettings.dv7HandlingMode == DolbyVisionMode.STRIP_DV ||
                effectiveMode == DolbyVisionMode.HDR10_BASE_LAYER
            if (stripDv) {
                Log.i("PlayerViewModel", "DV_RPU_STRIP: enabled \u2014 will remove DV RPU NALs")
            }
            val stripHdr10Plus = defaultPlayerSettings.stripHdr10PlusSei
            if (stripHdr10Plus) {
                Log.i("PlayerViewModel", "HDR10PLUS_STRIP: enabled \u2014 will remove HDR10+ SEI NALs")
            }

            // A forced override passes conversionMode through. A URL whose conversion failed
            // before gets 1, and every other case gets -1.
            val extractorConversionMode = if (forceConversion) {
                conversionMode
            } else if (dvConversionFailed) {
                1
            } else {
                -1
            }
            // Preserve-mapping and the last flag both need DV81_LIBDOVI chosen directly; the last
            // flag also needs no earlier failure for this URL.
            val extractorConfig = DvExtractorConfig(
                extractorConversionMode,
                viewModel.dvConversionActive,
                defaultPlayerSettings.dv7ToDv81PreserveMappingEnabled && dv81Selected,
                defaultPlayerSettings.dv5ToDv81Enabled,
                dv81Selected && !dvConversionFailed
            )
            // The default extractors are wrapped first with the Dolby Vision config and the strip
            // flags, then with the URL and headers.
            val wrappedExtractorsFactory = wrapExtractorsFactory(
                viewModel,
                DvExtractorsFactory(extractorsFactory, extractorConfig, stripDv, stripHdr10Plus),
                streamUrlInput,
                headers
            )
            PlayerUtils.updateLoadingPhase(
                viewModel,
                "building_player",
                viewModel.context.getString(R.string.player_loading_building)
            )
            // Used only when the frame-rate player is off. It passes the renderers factory to the
            // builder itself.
            val buildStockPlayer = {
                ExoPlayer.Builder(viewModel.context, renderersFactory)
                    .setMediaSourceFactory(
                        DefaultMediaSourceFactory(
                            DataSources.create(viewModel.context, headers),
                            wrappedExtractorsFactory
                        )
                    )
                    .setBandwidthMeter(playerBandwidthMeter)
                    .setLoadControl(loadControl)
                    .setTrackSelector(viewModel.trackSelector!!)
                    .build()
            }
            // The previous player is prepared for the rebuild, followed by a 120 ms pause. The
            // request check after it covers a newer load that started during the pause.
            prepareForPlayerRebuild(viewModel)
            delay(120)

            if (!viewModel.requestTracker.isCurrent(requestId)) {
                return
            }
            // The frame-rate path builds without a renderers factory and passes the renderers,
            // data source and extractors to buildSysalinPlayer separately. It also sets a 3000 ms
            // release timeout.
            val player = if (!useFrameRatePlayer) {
                buildStockPlayer()
            } else {
                val dataSourceFactory = DataSources.create(viewModel.context, headers)
                val builder = ExoPlayer.Builder(viewModel.context)
                    .setBandwidthMeter(playerBandwidthMeter)
                    .setLoadControl(loadControl)
                    .setTrackSelector(viewModel.trackSelector!!)
                    .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory, wrappedExtractorsFactory))
                    .setReleaseTimeoutMs(3000L)
                    .setVideoChangeFrameRateStrategy(Int.MIN_VALUE)
                buildSysalinPlayer(
                    builder,
                    viewModel.context,
                    frameRateConfig,
                    viewModel.mediaSource,
                    dataSourceFactory,
                    wrappedExtractorsFactory,
                    renderersFactory
                )
            }

            // The load control is assigned again alongside the new player.
            viewModel.player = player
            viewModel.loadControl = loadControl
            viewModel.usingFrameRatePlayer = useFrameRatePlayer
            viewModel.onPlayerCreated()
            // Read back from the view model. A null player skips all session and source setup, but
            // progress tracking below still starts.
            val exoPlayer = viewModel.player
            if (exoPlayer != null) {
                val attributes = AudioAttributes.Builder()
                    .setUsage(1)
                    .setContentType(3)
                    .build()
                exoPlayer.setAudioAttributes(attributes, true)
                exoPlayer.setPlaybackSpeed(viewModel._uiState.value.playbackSpeed)
                // Only when a session was active before this load is it resumed, and extension
                // decoders are preferred from now on.
                if (hadActivePlaybackSession) {
                    viewModel.resumePreviousSession()
                    viewModel.preferExtensionDecoders = true
                }
                if (defaultPlayerSettings.skipSilence) {
                    exoPlayer.skipSilenceEnabled = true
                }
                exoPlayer.setHandleAudioBecomingNoisy(true)
                // The old media session is released before a new one is built, and a new one is
                // created only when the player can advertise it. Any exception is printed and the
                // load continues.
                try {
                    viewModel.mediaSession?.release()
                    if (exoPlayer.canAdvertiseSession()) {
                        viewModel.mediaSession = MediaSession.Builder(viewModel.context, BufferClampingPlayer(exoPlayer)).build()
                    }
                    MediaSessionHelper.bind(viewModel)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Delays, subtitle preferences and sidecar tracks are applied before the media
                // source is set.
                applyAudioDelay(viewModel, viewModel._uiState.value.audioDelayMs)
                applySubtitleDelay(viewModel, viewModel._uiState.value.subtitleDelayMs)
                setLoadingIndicator(viewModel, true)
                selectPreferredSubtitles(
                    viewModel,
                    defaultPlayerSettings.subtitleStyle.preferredLanguage,
                    defaultPlayerSettings.subtitleStyle.secondaryPreferredLanguage
                )
                registerSidecarTracks(viewModel, sidecarTracks)
                val subtitleConfigurations = buildSubtitleConfigurations(viewModel, sidecarTracks)
                // A resume position of zero or less is logged as null, and the source starts from
                // its default position.
                val resumePositionMs = resolveResumePosition(viewModel)
                viewModel.sessionLog.resumePositionMs = if (resumePositionMs <= 0L) null else resumePositionMs
                viewModel.sessionLog.log(
                    "PLAYER_INIT: engine=EXOPLAYER host=" + PlayerHelper.hostOf(streamUrlInput) +
                        " playbackSpeed=" + viewModel._uiState.value.playbackSpeed +
                        " resumePositionMs=" + resumePositionMs +
                        " mime=" + (viewModel.currentMimeType ?: "unknown") +
                        " bufferEngine=" + defaultPlayerSettings.bufferEngineEnabled +
                        " parallel=" + viewModel.mediaSource.useParallel +
                        " vodCache=" + viewModel.mediaSource.vodCacheEnabled +
                        " tunneling=" + defaultPlayerSettings.tunnelingEnabled
                )
                // Sidecar headers are built from the sidecar items. The video offset is passed as
                // a lambda that reads the same atomic holder as the renderers.
                val mediaSource = viewModel.mediaSource.createMediaSource(
                    viewModel.context,
                    streamUrlInput,
                    headers,
                    subtitleConfigurations,
                    buildSidecarHeaders(viewModel, sidecarTracks.items),
                    viewModel.fileName,
                    viewModel.streamOptions,
                    viewModel.currentMimeType,
                    { viewModel.videoOffsetMs.get() },
                    viewModel.activeSourceListener,
                    viewModel.cacheKey
                )
                // With a positive resume position, the source starts there, the resume is marked
                // applied and the UI position is updated to match.
                if (resumePositionMs > 0L) {
                    exoPlayer.setMediaSource(mediaSource, resumePositionMs)
                    markResumeApplied(viewModel)
                    viewModel.updatePosition(resumePositionMs)
                } else {
                    exoPlayer.setMediaSource(mediaSource)
                }

                PlayerUtils.updateLoadingPhase(
                    viewModel,
                    "starting_stream",
                    viewModel.context.getString(R.string.player_loading_starting)
                )
                val tunneling = defaultPlayerSettings.tunnelingEnabled
                // playWhenReady is false before prepare, so this method does not start playback.
                exoPlayer.playWhenReady = false
                exoPlayer.prepare()
                // Both listeners share diagnosticsRef. The event listener also gets the tunneling
                // setting, the local-source flag and the restart flag.
                val listener = PlayerEventListener(
                    viewModel,
                    exoPlayer,
                    diagnosticsRef,
                    isLocalSource,
                    tunneling,
                    defaultPlayerSettings,
                    restart
                )
                exoPlayer.addListener(listener)
                exoPlayer.addAnalyticsListener(PlayerAnalyticsListener(viewModel, diagnosticsRef))
            }
            // Runs at the end of the ExoPlayer path, even when no player was available.
            viewModel.startProgressTracking()
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine ends normally rather than being reported
            // as a load error.
            if (e is CancellationException) throw e
            // The exception message, or the generic string when it has none, goes to
            // tryEngineFallback. A true result means another attempt has taken over, and nothing
            // is reported.
            val fallbackMessage = e.message
                ?: viewModel.context.getString(R.string.player_error_initialize_failed)

            if (tryEngineFallback(viewModel, fallbackMessage, restart)) {
                return
            }

            // The displayed message comes from PlayerErrorHandler.describe, with the generic
            // string as its fallback.
            val errorMessage = PlayerErrorHandler.describe(
                error = e,
                context = viewModel.context,
                fallbackMessage = viewModel.context.getString(R.string.player_error_initialize_failed)
            )
            // Replaces the snapshot with one holding only the time, the host and the error. The
            // host comes from currentStreamUrl, not from streamUrlInput.
            val failedDiagnostics = DiagnosticsSnapshot(
                timestampMs = System.currentTimeMillis(),
                host = PlayerHelper.hostOf(viewModel.currentStreamUrl),
                result = "Error: $errorMessage"
            )
            viewModel.diagnostics = failedDiagnostics
            val cause = e.cause
            // The cause's message is preferred; the exception's own message is used when there is
            // no cause or the cause has no message.
            viewModel.lastErrorDetails = PlaybackErrorDetails(
                errorMessage,
                null,
                null,
                e.javaClass.name,
                cause?.javaClass?.name,
                cause?.message ?: e.message,
                null
            )
            (viewModel.playerScope ?: viewModel.scope).launch {
                // Saving runs in a separate coroutine so the UI update below does not wait for it.
                viewModel.saveDiagnostics(failedDiagnostics)
            }
            // Loading and playing are cleared with the error, so the UI leaves the loading state.
            viewModel._uiState.update {
                it.copy(
                    isLoading = false,
                    isPlaying = false,
                    bufferedPositionMs = 0L,
                    error = errorMessage
                )
            }
        }
    }
}
