/*
 * Builds the diagnostics settings page by passing a fixed order of keyed sections to g0.h_2.p,
 * each wrapping a content object built from the constructor's shared states. The header,
 * experience mode, performance, startup, issue report and network test sections always come first.
 * Speed and stream results appear only once their tests leave the idle state. The Dolby Vision
 * conversion section and the diagnostic cards follow only for the EXOPLAYER or AUTO engine, and
 * the cards also need a snapshot with a timestamp and a host.
 */
package app.ui.settings

import android.content.Context
import app.media.DiagnosticsSnapshot
import app.ui.DvConversionModeContent
import com.sysalin.tv.data.local.DebugMode
import com.sysalin.tv.data.local.PlayerEngine
import com.sysalin.tv.data.local.PlayerSettings
import kotlinx.coroutines.CoroutineScope

/**
 * Constructor values are only read and passed on; the same state objects go to several sections,
 * e.g. speedTestState feeds the header, the network tests and the speed results, so all of them
 * read one shared value.
 */
class DiagnosticsLazyContent(
    val speedTestState: app.state.MutableState<SpeedTestState>,
    val streamSpeedState: app.state.MutableState<Int?>,
    val scrollState: c2.a0_2,
    val experienceModeState: h1.k1_2<String>,
    val performanceHost: ActionCallback,
    val settingsState: h1.e3_2<LayoutSettings>,
    val scope: CoroutineScope,
    val context: Context,
    val playbackIssueState: h1.k1_2<String?>,
    val sourceUrl: String?,
    val userAgent: String?,
    val requestHeaders: Map<String, String>,
    val ioSpeedState: app.state.MutableState<Int?>,
    val downloadSpeedState: app.state.MutableState<Int?>,
    val uploadSpeedState: app.state.MutableState<String?>,
    val streamStatusState: app.state.MutableState<String>,
    val streamBitrateState: app.state.MutableState<Long?>,
    val streamErrorState: app.state.MutableState<Any?>,
    val streamDetailState: app.state.MutableState<MutableList<Any?>>,
    val networkTestState: app.state.MutableState<Any?>,
    val networkTestHistoryState: app.state.MutableState<Any?>,
    val networkTestSummaryState: app.state.MutableState<Float?>,
    val streamSpeedsState: h1.k1_2<List<String>?>,
    val playerSettingsState: h1.e3_2<PlayerSettings>,
    val dvConversionController: DvConversionController,
    val diagnosticsState: h1.k1_2<DiagnosticsSnapshot>
) : (g0.h_2) -> Unit {
    /**
     * State values are read on every call, so which sections are present follows the current
     * state; every key string is fixed and no two sections share one.
     */
    override fun invoke(h: g0.h_2) {
        g0.h_2.p(h, "header", r1.s_2(-264924989, HttpMethod2(speedTestState, streamSpeedState, 5), true), 2)
        g0.h_2.p(h, "experience_mode_settings", r1.s_2(-1932014100, ExperienceModeSettingsContent(scrollState, experienceModeState, 1), true), 2)
        g0.h_2.p(h, "performance_settings", r1.s_2(1313581195, PerformanceSettingsContent(performanceHost, settingsState, 1), true), 2)
        // StartupSettingsContent builds two different sections, told apart only by the trailing
        // integer: 3 here and 1 for clear_cw_cache.
        g0.h_2.p(h, "startup_settings", r1.s_2(264209194, StartupSettingsContent(scope, context, 3), true), 2)
        g0.h_2.p(h, "playback_issue_reports", r1.s_2(-785162807, PlaybackIssueReportsContent(performanceHost, settingsState, playbackIssueState, 0), true), 2)
        g0.h_2.p(
            h,
            "network_tests",
            r1.s_2(
                -1834534808,
                NetworkTestSection(
                    scope,
                    context,
                    sourceUrl,
                    userAgent,
                    requestHeaders,
                    speedTestState,
                    streamSpeedState,
                    ioSpeedState,
                    downloadSpeedState,
                    uploadSpeedState,
                    streamStatusState,
                    streamBitrateState,
                    streamErrorState,
                    streamDetailState,
                    networkTestState,
                    networkTestHistoryState,
                    networkTestSummaryState,
                    0
                ),
                true
            ),
            2
        )
        // The results sections sit between the network tests and the cache entry, so they appear
        // once a test has started and are left out again whenever the state is back to Idle.
        if (speedTestState.value != SpeedTestState.Idle) {
            g0.h_2.p(h, "speed_results", r1.s_2(-244866488, SpeedResultsContent(ioSpeedState, speedTestState, downloadSpeedState, uploadSpeedState, 0), true), 2)
        }
        // Stream status is a plain string compared with the literal "Idle", so any other text
        // shows the stream results.
        if (streamStatusState.value != "Idle") {
            g0.h_2.p(h, "stream_speed_results", r1.s_2(164336177, StreamSpeedResultsContent(streamSpeedsState, streamBitrateState, streamStatusState, streamErrorState, streamDetailState, networkTestState, networkTestHistoryState, networkTestSummaryState, 0), true), 2)
        }
        g0.h_2.p(h, "clear_cw_cache", r1.s_2(1411060487, StartupSettingsContent(scope, context, 1), true), 2)
        val playerSettings = playerSettingsState.value
        // Any engine other than EXOPLAYER or AUTO ends the list after the clear_cw_cache entry.
        if (playerSettings.internalPlayerEngine == PlayerEngine.EXOPLAYER || playerSettingsState.value.internalPlayerEngine == PlayerEngine.AUTO) {
            g0.h_2.p(h, "dv_conversion_mode", r1.s_2(-885035824, DvConversionModeContent(scope, dvConversionController, playerSettingsState, 14), true), 2)
            val diagnostics = diagnosticsState.value
            // Any dv7HandlingMode other than DebugMode.OFF counts as active.
            val dv7HandlingActive = playerSettingsState.value.dv7HandlingMode != DebugMode.OFF
            val diagA = diagnostics.timestampMs
            val diagP = diagnostics.dv7ModeEffective
            // A snapshot counts as real only with a non-zero timestamp and a non-blank host;
            // timestampMs 0 shows the empty intro even when the host is set.
            val hasRealDiagnostics = diagA != 0L && diagnostics.host.isNotBlank()
            // Any single Dolby Vision hint is enough: dvProfile 0, dvLevel 0, no source profile
            // and videoHdrType "HDR10" gives false, while "dolby vision" in any letter case gives
            // true.
            val hasDetailedTrackInfo = diagnostics.dvSourceProfile != null || diagnostics.dvProfile > 0 || diagnostics.dvLevel > 0 || diagnostics.videoHdrType?.contains("Dolby Vision", ignoreCase = true) == true
            // The planning panel needs all three conditions: handling active, an effective DV7
            // mode that is neither blank nor "OFF", and detailed track info; both
            // DiagnosticCardContent sections receive this flag.
            val showPlanningPanel = dv7HandlingActive && diagP.isNotBlank() && diagP != "OFF" && hasDetailedTrackInfo
            if (!hasRealDiagnostics) {
                g0.h_2.p(h, "diagnostics_empty_intro", SettingsComposableSingletons.diagnosticsEmptyIntro, 2)
                // Returning here leaves out all three diagnostic cards; nothing is added after
                // them, so no other section is lost.
                return
            }
            g0.h_2.p(h, "diag_card_input", r1.s_2(-1380361494, DiagnosticCardContent(diagnostics, showPlanningPanel, 0), true), 2)
            g0.h_2.p(h, "diag_card_decision", r1.s_2(239787411, DiagnosticCardContent(diagnostics, showPlanningPanel, 1), true), 2)
            // The outcome card receives only the snapshot, not the planning flag.
            g0.h_2.p(h, "diag_card_outcome", r1.s_2(1319329458, DiagnosticOutcomeContent(diagnostics, 0), true), 2)
        }
    }
}
