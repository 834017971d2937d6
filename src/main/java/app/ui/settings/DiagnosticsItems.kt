package app.ui.settings

import android.content.Context
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import app.library.ui.ComposeContentHost
import app.media.DiagnosticsSnapshot
import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.CwEnrichCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import serverconfig.AppRestarter

/*
 * The advanced settings' list items that DiagnosticsLazyContent composes, each an item's content
 * (item scope, composer, changed). No file holds their bodies: each shows the texts that its name and
 * the strings (settings_advanced_*, diag_*) speak of, and hands its clicks to the settings they show.
 */

/** The speed test's phase, as the diagnostics list names it. */
typealias SpeedTestState = SpeedTestPhase

/** The diagnostics' settings host: the holder of the advanced settings' stores, which the performance and report rows' events (SettingsSyncLambda) change. */
typealias ActionCallback = LayoutSettingsViewModel

/** The settings that the performance and report rows show: the advanced settings' flags. */
typealias LayoutSettings = AdvancedSettingsUiState

/** What the DV conversion row sets the player's Dolby Vision handling through. */
typealias DvConversionController = DataSource2

/** Kind 5, the list's header: what the section holds, then the speed test's latency once it is measured. */
class HttpMethod2(
    private val speedTestState: app.state.MutableState<SpeedTestPhase>,
    private val latencyState: app.state.MutableState<Int?>,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?) {
        Text(stringResource(R.string.settings_advanced_subtitle))
        val latency = latencyState.value
        if (speedTestState.value != SpeedTestPhase.Idle && latency != null) Text(stringResource(R.string.network_latency_result, latency))
    }
}

/** The experience mode chosen in the layout settings, its row taking the list's first focus. */
class ExperienceModeSettingsContent(
    private val focusRequester: c2.a0_2,
    private val modeState: h1.k1_2<String>,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?) =
        SettingsRow(stringResource(R.string.layout_experience_mode), modeState.value, focusRequester) {}
}

/** The performance switches: fast horizontal navigation, smooth bring-into-view and the player's stats HUD. */
class PerformanceSettingsContent(
    private val host: ActionCallback,
    private val settingsState: h1.e3_2<LayoutSettings>,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?) {
        val settings = settingsState.value
        SettingsComponents.ToggleRow("Fast horizontal navigation", null, settings.fastHorizontalNavigationEnabled, { host.onEvent(SetLayoutSettingEnabled(it)) })
        SettingsComponents.ToggleRow("Smooth scrolling to focus", null, settings.smoothBringIntoViewEnabled, { host.onEvent(SetSmoothBringIntoViewEnabled(it)) })
        SettingsComponents.ToggleRow("Player stats HUD", null, settings.playerStatsHudEnabled, { host.onEvent(SetPlayerStatsHudEnabledAction(it)) })
    }
}

/**
 * Kind 1 empties the continue-watching cache (its file under the app's files); kind 3 starts the app
 * again, so that its startup runs anew.
 */
class StartupSettingsContent(
    private val scope: CoroutineScope,
    private val context: Context,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?) = when (kind) {
        1 -> SettingsRow("Clear continue watching cache", null) {
            scope.launch { CwEnrichCache(context.filesDir).cacheFile().delete() }
        }
        else -> SettingsRow("Restart", null) { AppRestarter(context).restart() }
    }
}

/** The playback issue reports' switch (the player's setting), Sentry's crash reports, and what became of the last report. */
class PlaybackIssueReportsContent(
    private val host: ActionCallback,
    private val settingsState: h1.e3_2<LayoutSettings>,
    private val statusState: h1.k1_2<String?>,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?) {
        val settings = settingsState.value
        SettingsComponents.ToggleRow("Playback issue reports", null, settings.playbackIssueReportsEnabled, { host.onEvent(SetPlaybackSettingEnabled(it)) })
        SettingsComponents.ToggleRow("Sentry crash reports", null, settings.sentryEnabled, { host.onEvent(SetSentryEnabled(it)) })
        statusState.value?.let { Text(it) }
    }
}

/** The speed test's results: jitter, loss and the download rate, or that it failed. */
class SpeedResultsContent(
    private val jitterState: app.state.MutableState<Int?>,
    private val speedTestState: app.state.MutableState<SpeedTestPhase>,
    private val packetLossState: app.state.MutableState<Int?>,
    private val qualityState: app.state.MutableState<String?>,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?) {
        jitterState.value?.let { Text(stringResource(R.string.network_jitter_result, it)) }
        packetLossState.value?.let { Text(stringResource(R.string.network_loss_result, it)) }
        qualityState.value?.let { Text(it) }
        if (speedTestState.value == SpeedTestPhase.Error) Text(stringResource(R.string.network_error_unknown))
    }
}

/** The stream test's results: each way's rate, the best of them and the bytes read, or its error. */
class StreamSpeedResultsContent(
    private val speedsState: h1.k1_2<List<String>?>,
    private val bytesState: app.state.MutableState<Long?>,
    private val phaseState: app.state.MutableState<String>,
    private val resultsState: app.state.MutableState<Any?>,
    private val historyState: app.state.MutableState<MutableList<Any?>>,
    private val progressState: app.state.MutableState<Any?>,
    private val errorState: app.state.MutableState<Any?>,
    private val bestState: app.state.MutableState<Float?>,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?) {
        errorState.value?.let { Text(it.toString()) }
        (resultsState.value as? Map<*, *>)?.forEach { (way, rate) -> Text("$way: $rate") }
        speedsState.value?.forEach { Text(it) }
        bestState.value?.let { Text(stringResource(R.string.network_speed_result, String.format(java.util.Locale.ROOT, "%.1f", it))) }
        bytesState.value?.let { Text("$it B") }
    }
}

/**
 * The last playback's diagnostics. Kind 0, the source and the hardware: the first commit's card
 * (ComposeContentHost kind 4: the host, when, the device, the display, the decoders and the DV bridge;
 * its version and reason with the planning panel). Kind 1, the decision: with the planning panel the
 * DV7 handling asked for and used.
 */
class DiagnosticCardContent(
    private val diagnostics: DiagnosticsSnapshot,
    private val showPlanningPanel: Boolean,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?) {
        val d = diagnostics
        if (kind == 0) {
            ComposeContentHost(stringResource(R.string.diag_value_not_available), showPlanningPanel, 4, d)(itemScope!!)
        } else if (showPlanningPanel) {
            SettingsRow(stringResource(R.string.dv7_libdovi_mode_row_title), "${d.dv7ModeRequested} / ${d.dv7ModeEffective}") {}
            d.dv7AutoDecision?.let { Text(it) }
        }
    }
}

/** The last playback's outcome: how it ended, the first frame's delay, the video and its rebuffering. */
class DiagnosticOutcomeContent(
    private val diagnostics: DiagnosticsSnapshot,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?) {
        val d = diagnostics
        SettingsComponents.SettingsHeader(stringResource(R.string.diag_last_playback_title), d.playbackOutcome())
        Text("${d.firstFrameMs} ms")
        listOfNotNull(d.videoResolution, d.videoCodec, d.videoHdrType).forEach { Text(it) }
        Text("${d.rebufferCount} / ${d.rebufferTotalMs} ms")
    }
}
