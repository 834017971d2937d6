package app.player

import androidx.compose.runtime.MutableState
import androidx.tv.material3.Text
import app.ui.settings.restartGroup
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The player screen's small state steps that other screens' effects call. */
object PlayerUtils {
    /** The progress that the player stands at now (its current video's). */
    fun currentProgress(viewModel: PlayerViewModel): com.sysalin.tv.domain.model.WatchProgress? = viewModel.currentWatchProgress()

    /** Seeks the ready player to the resume progress's position. */
    fun seekToResumePosition(viewModel: PlayerViewModel, player: androidx.media3.exoplayer.ExoPlayer) {
        viewModel.lastProgress?.let { player.seekTo(it.position) }
    }

    /** A row of the player's settings: its leading content and content, clicked with [onClick] while enabled. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun settingsRow(
        selected: Boolean, onClick: () -> Unit, modifier: app.ui.modifier.Modifier, enabled: Boolean, focused: Boolean, highlighted: Boolean,
        containerColor: Long, contentPadding: app.layout.PaddingValues?, leadingContent: Function2<*, *, *>?, content: Any?,
        composer: app.state.Composer, changed: Int, defaults: Int,
    ) = x1.Slots.clickable(composer, modifier, onClick, enabled) {
        x1.Slots.plain(leadingContent, composer)
        x1.Slots.scoped(content, e0.z1_2.a, composer)
    }

    /** Ends the state's pending flag (an effect whose condition no longer holds clears it). */
    @JvmStatic
    fun handleState(state: MutableState<in Boolean>) {
        state.value = false
    }

    /** The seek bar while visible: where playback stands, and the duration once it is known. Its restart block is PlayerSeekBarContent. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun PlayerSeekBar(visible: Boolean, positionMs: Long, durationMs: Long, trackCount: Int, markerCount: Int, scale: Float,
                      modifier: app.ui.modifier.Modifier, composer: app.state.Composer, changed: Int) =
        composer.restartGroup(PlayerSeekBarContent(visible, positionMs, durationMs, trackCount, markerCount, scale, modifier, changed)) {
            if (visible) Text(formatTime(positionMs) + (if (durationMs > 0L) " / " + formatTime(durationMs) else ""), modifier)
        }

    /** A cast member's card in the player's info panel: the detail screen's cast card. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun CastMemberCard(member: com.sysalin.tv.domain.model.MetaCastMember, onClick: () -> Unit, composer: h1.o_2, changed: Int) =
        app.ui.Launcher.render(member, x1.n_2.b, 120f, 160f, onClick, {}, composer, 0)

    /** A player icon button (ContentRenderer kind 1 restarts it): its painter, clicked with [onSearch] while enabled. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun drawPlayerIcon(painter: app.ui.graphics.IconPainter, enabled: Boolean, searchFocusRequester: app.ui.focus.FocusRequester,
                       first: app.ui.focus.FocusRequester, second: app.ui.focus.FocusRequester, third: app.ui.focus.FocusRequester,
                       fourth: app.ui.focus.FocusRequester, onSearch: () -> Unit, onChange: Function1<*, *>, composer: app.state.Composer,
                       changed: Int, defaults: Int) =
        composer.restartGroup(app.library.ui.ContentRenderer(painter, enabled, searchFocusRequester, first, second, third, fourth, onSearch, onChange, changed, defaults)) {
            x1.Slots.clickable(composer, null, onSearch, enabled) { androidx.tv.material3.Icon(painter, null) }
        }

    /** The loading overlay's stage (its key and its words), as the player reaches it. */
    fun updateLoadingPhase(viewModel: PlayerViewModel, phase: String, label: String, trigger: String? = null) {
        debugLog(viewModel, "loading-phase", "phase=$phase trigger=${trigger ?: "none"}")
        viewModel._uiState.update { it.copy(loadingStage = phase, loadingPhaseLabel = label) }
    }

    /** Of the streams listed in [info], the one the player now plays (app.ui.DispatchLambda kind 24 hands it on). */
    fun switchedStreamInfo(viewModel: PlayerViewModel, info: List<*>): Any? =
        info.firstOrNull { (it as? com.sysalin.tv.domain.model.Stream)?.url == viewModel.streamUrl }

    /** Buffering: if it lasts, the screen offers the slow-loading hint. */
    fun startBufferingWatchdog(viewModel: PlayerViewModel) {
        if (viewModel.bufferingJob?.isActive == true) return
        viewModel.bufferingStartedAtMs = android.os.SystemClock.elapsedRealtime()
        viewModel.bufferingJob = viewModel.scope.launch { viewModel.watchBuffering() }
    }

    fun stopBufferingWatchdog(viewModel: PlayerViewModel) {
        viewModel.bufferingJob?.cancel()
        viewModel.bufferingJob = null
        if (viewModel._uiState.value.showSlowLoadingHint) viewModel._uiState.update { it.copy(showSlowLoadingHint = false) }
    }

    fun hideLoadingOverlay(viewModel: PlayerViewModel) {
        viewModel._uiState.update { it.copy(isLoading = false, showLoadingOverlay = false) }
    }

    /**
     * What a READY does. The stream's first READY ([ReadyState.shouldEnforceAutoplayOnFirstReady]) starts playback unless
     * the user paused; without a rendered first frame, a tunneled player (which reports no first frame) takes it as shown
     * (TunneledFirstReady), any other is primed (ColdStartPrime) and its first frame reports itself. A later READY (after
     * a seek or a stall) leaves playback as it is.
     */
    fun decideOnReady(state: ReadyState): ReadyDecision {
        val play = !state.userPausedManually
        if (!state.shouldEnforceAutoplayOnFirstReady) return ReadyDecision(ReadyOutcome(false, false), NoOp)
        val after = ReadyState.copy(state, 0)
        val action = when {
            !state.hasRenderedFirstFrame && state.isTunneledPlayback -> TunneledFirstReady(play, play)
            !state.hasRenderedFirstFrame -> if (play) ColdStartPrime() else NoOp
            play -> PlayWhenReadyAndPlay
            else -> NoOp
        }
        return ReadyDecision(ReadyOutcome(after.shouldEnforceAutoplayOnFirstReady, state.isTunneledPlayback), action)
    }

    fun markFirstFrame(viewModel: PlayerViewModel, source: String) {
        if (viewModel.firstFrameAtMs == 0L) viewModel.firstFrameAtMs = System.currentTimeMillis()
        viewModel.hasReportedFirstFrame = true
        debugLog(viewModel, "first-frame", "source=$source afterMs=${viewModel.firstFrameAtMs - viewModel.loadStartedAtMs}")
    }

    /** Once ready, the player plays at the speed that the screen shows. */
    fun syncPlayerSettings(viewModel: PlayerViewModel, player: androidx.media3.exoplayer.ExoPlayer) {
        val speed = viewModel._uiState.value.playbackSpeed
        if (speed > 0f && player.playbackSpeed != speed) player.setPlaybackSpeed(speed)
    }

    /** With the video's first frame shown, the loading overlay goes. */
    fun refreshVideoOverlay(viewModel: PlayerViewModel) {
        if (viewModel.hasRenderedFirstFrame) hideLoadingOverlay(viewModel)
    }

    /** The video's codec cannot be played here: playback stops where it stood and the error dialog says why. */
    fun showUnsupportedCodecError(viewModel: PlayerViewModel, message: String) {
        PlayerHelpers.onPlaybackFailed(viewModel)
        viewModel.player?.pause()
        viewModel._uiState.update { it.copy(isLoading = false, showLoadingOverlay = false, error = message, showErrorDialog = true) }
    }

    /** Opens the stream again at [positionMs]; [rebuild] builds a new player for it (new decoders), else the player is kept. */
    /** Plays [url] with [headers], at the saved position when [resume] is set (app.ui.SuspendTask2 kind 9's start). */
    fun startPlayback(viewModel: PlayerViewModel, url: String, headers: Map<String, String>, resume: Boolean) {
        viewModel.requestHeaders = headers
        viewModel.scope.launch { viewModel.loadStream(url, resume) }
    }

    fun restartPlayback(viewModel: PlayerViewModel, positionMs: Long, rebuild: Boolean) {
        viewModel._uiState.update { it.copy(error = null, resumePositionMs = positionMs.takeIf { p -> p > 0L }) }
        if (rebuild) PlayerLifecycle.release(viewModel, true, false)
        viewModel.startPlayback(viewModel.streamUrl, viewModel.requestHeaders)
    }

    fun debugLog(viewModel: PlayerViewModel, tag: String, detail: String) {
        android.util.Log.d("PlayerViewModel", "[$tag] $detail")
    }

    /** A codec's short name for the track menus ("video/hevc" or "hvc1.2.4" gives HEVC); null when unknown. */
    fun codecLabel(codec: String?): String? {
        val value = codec?.lowercase(java.util.Locale.ROOT)?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val key = value.substringAfter('/').substringBefore('.')
        return when (key) {
            "avc", "avc1", "h264" -> "H.264"
            "hevc", "hvc1", "hev1", "h265" -> "HEVC"
            "dolby-vision", "dvhe", "dvh1" -> "Dolby Vision"
            "av01", "av1" -> "AV1"
            "x-vnd.on2.vp9", "vp9", "vp09" -> "VP9"
            "mp4a-latm", "mp4a", "aac" -> "AAC"
            "ac3", "ac-3" -> "AC3"
            "eac3", "ec-3" -> "E-AC3"
            "eac3-joc" -> "E-AC3 Atmos"
            "true-hd", "truehd" -> "TrueHD"
            "vnd.dts", "dts" -> "DTS"
            "vnd.dts.hd" -> "DTS-HD"
            "opus" -> "Opus"
            "flac" -> "FLAC"
            "mpeg" -> "MP3"
            "x-subrip" -> "SRT"
            "x-ssa" -> "SSA"
            "vtt" -> "WebVTT"
            "x-quicktime-tx3g" -> "TX3G"
            "pgs", "vnd.dvb.subtitle" -> "PGS"
            else -> key.uppercase(java.util.Locale.ROOT)
        }
    }
}
