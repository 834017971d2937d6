/*
 * Builds the network tests card of the settings screen. Kind 0 draws a group card whose content is
 * a second instance of this class with kind 1, carrying over every captured value. Kind 1 renders
 * two rows: a speed test and a stream test. Each row takes its title, subtitle and status text
 * from the phase held in the shared state holders. The remembered click handler of each row
 * captures those holders, so the test it starts can report back through them.
 */
package app.ui.settings

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import app.state.lambda.ComposableLambdas
import app.home2.formatStringResource
import app.home2.stringResource
import app.state.Composer
import app.state.ComposerImpl
import app.state.MutableState
import app.util.StringHelpers
import com.manitux.nuviotv.R
import kotlinx.coroutines.CoroutineScope

class NetworkTestSection(
	@JvmField val scope: CoroutineScope,
	@JvmField val context: Context,
	@JvmField val sessionId: String?,
	@JvmField val streamUrl: String?,
	@JvmField val headers: Map<String, String>,
	@JvmField val speedTestState: MutableState<SpeedTestPhase>,
	@JvmField val latencyState: MutableState<Int?>,
	@JvmField val jitterState: MutableState<Int?>,
	@JvmField val packetLossState: MutableState<Int?>,
	@JvmField val qualityState: MutableState<String?>,
	@JvmField val streamState: MutableState<String>,
	@JvmField val bufferState: MutableState<Long?>,
	@JvmField val resultsState: MutableState<Any?>,
	@JvmField val historyState: MutableState<MutableList<Any?>>,
	@JvmField val progressState: MutableState<Any?>,
	@JvmField val errorState: MutableState<Any?>,
	@JvmField val serverState: MutableState<Float?>,
	@JvmField val kind: Int
) : Function3<Any, Composer, Int, Unit> {
	override operator fun invoke(context: Any, composer: Composer, dashboardState: Int) {
		val composerImpl = composer as ComposerImpl
		when (kind) {
			0 -> {
				if (composerImpl.shouldExecute(dashboardState and 1, (dashboardState and 0x11) != 16)) {
					SettingsComponents.SettingsGroupCard(
						Modifier.fillMaxWidth(1.0f),
						stringResource(R.string.advanced_section_network_tests, composer),
						null,
						ComposableLambdas.rememberComposableLambda(
							1381948282,
							NetworkTestSection(scope, this.context, sessionId, streamUrl, headers, speedTestState, latencyState, jitterState, packetLossState, qualityState, streamState, bufferState, resultsState, historyState, progressState, errorState, serverState, 1),
							composer,
						),
						composer,
						3078,
						4,
					)
				} else {
					composerImpl.skipToGroupEnd()
				}
			}
			else -> {
				if (composerImpl.shouldExecute(dashboardState and 1, (dashboardState and 0x11) != 16)) {
					// Only the latency and download phases count as running. Any other phase shows
					// the idle title and no status.
					val isTesting = speedTestState.value == SpeedTestPhase.TestingLatency || speedTestState.value == SpeedTestPhase.TestingDownload
					val speedTestTitle = stringResource(
						if (isTesting) R.string.network_speed_test_running else R.string.network_speed_test_run,
						composer,
					)
					val speedTestSubtitle = stringResource(R.string.network_speed_test_subtitle, composer)
					val speedTestStatus: String?
					if (isTesting) {
						// Each branch opens and closes a replace group with its own key, even the
						// empty idle branch, so the composer can tell which branch ran on the
						// previous pass.
						composerImpl.startReplaceGroup(907421386)
						val phase = speedTestState.value
						speedTestStatus = stringResource(
							when (phase) {
								// This is reached only while running, so any phase other than
								// latency here is the download phase.
								SpeedTestPhase.TestingLatency -> R.string.network_testing_latency
								else -> R.string.network_testing_download
							},
							composer,
						)
						composerImpl.end(false)
					} else {
						composerImpl.startReplaceGroup(-1934440637)
						composerImpl.end(false)
						speedTestStatus = null
					}
					// Non-short-circuit or makes every changed check run on each pass, so the
					// sequence of checks stays the same whatever the earlier results. The handler
					// is rebuilt when the running flag, scope, context or session id changes.
					val speedTestInvalid = composerImpl.changed(isTesting) or composerImpl.changedInstance(scope) or
						composerImpl.changedInstance(this.context) or composerImpl.changed(sessionId)
					var onSpeedTest = composerImpl.rememberedValue()
					if (speedTestInvalid || onSpeedTest === Composer.Empty) {
						onSpeedTest = SpeedTestAction(isTesting, scope, this.context, sessionId, latencyState, speedTestState, jitterState, packetLossState, qualityState)
						composerImpl.updateRememberedValue(onSpeedTest)
					}
					SettingsComponents.SettingsItem(speedTestTitle, speedTestSubtitle, speedTestStatus, onSpeedTest as () -> Unit, null, null, false, null, null, 0L, null, null, null, null, null, null, null, 0.0f, 0L, null, composer, 0, 0, 1048560)

					// Any phase other than the idle and finished ones means a stream test is running
					val isStreamTesting = streamState.value != "Idle" && streamState.value != "Done" && streamState.value != "Error"
					// A null or blank URL disables the stream row and replaces the server subtitle
					// with a no-stream message.
					val noStream = streamUrl == null || streamUrl.isBlank()
					val hasStream = !noStream
					val streamTestTitle = stringResource(
						if (isStreamTesting) R.string.stream_test_btn_running else R.string.stream_test_card_title,
						composer,
					)
					val streamTestSubtitle: String
					if (!noStream) {
						composerImpl.startReplaceGroup(-1933876994)
						var host = Uri.parse(streamUrl).host
						// Uri.parse gives no host for a string without an authority, such as a
						// bare "video.m3u8". In that case the unknown-quality string stands in as
						// the server name.
						if (host == null) {
							host = StringHelpers.groupedStringResource(composerImpl, 907452265, R.string.stream_quality_unknown, composer, false)
						} else {
							composerImpl.startReplaceGroup(907450529)
							composerImpl.end(false)
						}
						streamTestSubtitle = formatStringResource(R.string.stream_test_server_label, arrayOf<Any>(host), composer)
						composerImpl.end(false)
					} else {
						streamTestSubtitle = StringHelpers.groupedStringResource(composerImpl, -1933674006, R.string.stream_test_no_stream, composer, false)
					}
					var streamTestStatus: String? = null
					if (isStreamTesting) {
						composerImpl.startReplaceGroup(-1933486983)
						// Each measuring phase maps to its own status string; for example,
						// "Parallel4" maps to the four-way measuring text. A running phase not
						// listed here falls back to the generic running label.
						streamTestStatus = when (streamState.value) {
							"Parallel16" -> StringHelpers.groupedStringResource(composerImpl, 907475639, R.string.stream_test_btn_measuring_parallel16, composer, false)
							"Baseline" -> StringHelpers.groupedStringResource(composerImpl, 907462325, R.string.stream_test_btn_measuring_baseline, composer, false)
							"Parallel1" -> StringHelpers.groupedStringResource(composerImpl, 907465622, R.string.stream_test_btn_measuring_parallel1, composer, false)
							"Parallel4" -> StringHelpers.groupedStringResource(composerImpl, 907468950, R.string.stream_test_btn_measuring_parallel4, composer, false)
							"Parallel8" -> StringHelpers.groupedStringResource(composerImpl, 907472278, R.string.stream_test_btn_measuring_parallel8, composer, false)
							else -> StringHelpers.groupedStringResource(composerImpl, 907478762, R.string.stream_test_btn_running, composer, false)
						}
						composerImpl.end(false)
					} else {
						composerImpl.startReplaceGroup(-1932829629)
						composerImpl.end(false)
					}
					// The row is clickable only when there is a stream URL and no stream test is
					// running. A blank URL or the phase "Baseline" each disable it.
					val streamTestEnabled = !noStream && !isStreamTesting
					// The handler captures both flags, the URL, headers, scope, context and
					// session id, so a change to any of them builds a new one. The state holders
					// it also captures are not part of this check.
					val streamTestInvalid = composerImpl.changed(hasStream) or composerImpl.changed(isStreamTesting) or
						composerImpl.changed(streamUrl) or composerImpl.changedInstance(scope) or composerImpl.changed(headers) or
						composerImpl.changedInstance(this.context) or composerImpl.changed(sessionId)
					var onStreamTest = composerImpl.rememberedValue()
					if (streamTestInvalid || onStreamTest === Composer.Empty) {
						onStreamTest = HDMediaDialogState(hasStream, isStreamTesting, streamUrl, scope, headers, this.context, sessionId, bufferState, resultsState, historyState, progressState, errorState, serverState, streamState)
						composerImpl.updateRememberedValue(onStreamTest)
					}
					SettingsComponents.SettingsItem(streamTestTitle, streamTestSubtitle, streamTestStatus, onStreamTest as () -> Unit, null, null, streamTestEnabled, null, null, 0L, null, null, null, null, null, null, null, 0.0f, 0L, null, composer, 0, 0, 1048496)
				} else {
					composerImpl.skipToGroupEnd()
				}
			}
		}
	}
}
