/*
 * Runs one of three suspending player jobs chosen by the variant number, and activeSessionId and
 * sessionId mean something different in each. Variant 0 prepares playback and, when the keyed
 * server session exists and uses direct play, restarts it and starts the returned stream;
 * otherwise it puts a stream-failed error into the UI state. Variant 1 polls every 25 ms for
 * pending results tied to a request key and generation and returns them, or null. Other variants
 * send a playback issue report and record its outcome only while that report is still current.
 */
package app.player

import com.manitux.nuviotv.R
import app.mediaserver.PlayMethod
import app.data.PlaybackIssueReportInput as PlaybackReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PlaybackTask(
    private val viewModel: PlayerViewModel,
    private val activeSessionId: Any?,
    private val sessionId: Long,
    private val variant: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (variant) {
            0 -> {
                PlaybackPreparation.prepare(viewModel)
                val playback = viewModel.serverPlayback
                val sessionKey = activeSessionId as String?
                val stream = if (sessionKey != null) {
                    // Only the session map lookup runs under the playback lock; the restart
                    // happens outside it.
                    val sessionActive = synchronized(playback.lock) {
                        playback.sessions[sessionKey]
                    }
                    if (sessionActive != null && sessionActive.playback.playMethod == PlayMethod.DIRECT_PLAY) {
                        playback.restart(sessionKey, sessionActive, null, null)
                    } else {
                        null
                    }
                } else {
                    null
                }
                // No key, no session, a play method other than direct play, or a null restart
                // result all land here, clearing buffering and the loading overlay so the error is
                // visible.
                if (stream == null) {
                    val flow = viewModel.uiState
                    var prev: PlayerUiState
                    var next: PlayerUiState
                    do {
                        prev = flow.value
                        next = prev.copy(
                            isBuffering = false, showLoadingOverlay = false, loadingStartedAtMs = 0L,
                            error = viewModel.context.getString(R.string.player_error_play_stream_failed),
                        )
                    } while (!flow.compareAndSet(prev, next))
                } else {
                    PlaybackStarter.start(viewModel, stream, sessionId)
                }
                Unit
            }
            1 -> {
                val requestKey = activeSessionId as String?
                // Poll until results arrive, or the request key or its generation changes
                while (viewModel.pendingRequestKey == requestKey) {
                    val generation = RequestGenerations.currentFor(viewModel, requestKey)
                    if (generation == null || generation != sessionId || viewModel.pendingResults.isNotEmpty()) {
                        break
                    }
                    delay(25L)
                }
                // The loop also exits on a changed key or stale generation, so results are
                // re-checked and returned only if they still belong to this key and generation.
                val results = viewModel.pendingResults
                if (viewModel.pendingRequestKey == requestKey) {
                    val generation = RequestGenerations.currentFor(viewModel, requestKey)
                    if (generation != null && generation == sessionId && results.isNotEmpty()) {
                        return results
                    }
                }
                null
            }
            else -> {
                val result = viewModel.playbackIssueReportRepository.sendReport(activeSessionId as PlaybackReport)
                val flow = viewModel.uiState
                var prev: PlayerUiState
                var next: PlayerUiState
                do {
                    prev = flow.value
                    next = prev
                    // The result applies only if sessionId is still the latest report request id
                    // and the status is still Sending; otherwise the state is written back
                    // unchanged so a newer report is not overwritten.
                    if (viewModel.reportRequestId.get() == sessionId && prev.reportStatus == ReportStatus.Sending) {
                        val error = result.exceptionOrNull()
                        if (error == null) {
                            val reportId = result.getOrNull()
                            next = prev.copy(reportStatus = ReportStatus.Sent, reportId = reportId, reportError = null)
                        } else {
                            // A failure without a message still shows fallback text.
                            val message = error.message ?: "Unable to send report"
                            next = prev.copy(reportStatus = ReportStatus.Failed, reportId = null, reportError = message)
                        }
                    }
                } while (!flow.compareAndSet(prev, next))
                Unit
            }
        }
    }
}
