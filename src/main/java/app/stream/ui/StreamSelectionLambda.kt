/*
 * Runs one auto-play pass for the UI state's autoPlayStream, a Stream that still needs resolving.
 * It skips the pass when an external session is active, resolving with autoPlay true otherwise. A
 * resolution with a URL or a torrent info hash then passes several gates in order: waiting for
 * viewModel.job, f_2.o, the torrent dialog and the player preference. isDirectAutoPlayFlow then
 * chooses between routing by preference here and delegating to f_2.p with onPlayback.
 */
package app.stream.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.data.local.PlayerPreference
import io.sentry.android.core.internal.util.f_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StreamSelectionLambda(
    private val viewModel: StreamScreenViewModel,
    private val playbackInfo: MutableState<StreamScreenUiState>,
    private val onStreamSelected: (StreamPlaybackInfo) -> Unit,
    private val context: Context,
    private val autoPlay: Boolean,
    private val preferExternal: State<Boolean>,
    private val pendingStream: MutableState<StreamPlaybackInfo?>,
    private val showDialog: MutableState<Boolean>,
    private val playerType: State<PlayerPreference?>,
    private val scope: CoroutineScope,
    private val onFinished: () -> Unit,
    private val selectedStream: MutableState<StreamPlaybackInfo?>,
    private val externalLaunched: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val onPlayback: (StreamPlaybackInfo) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val action = PlaybackAction.Idle

        // With no stream queued the pass returns without setting the playback action.
        val s =
            playbackInfo.value.autoPlayStream ?: return

        // Reset the external playback tracker and skip this auto-play pass
        if (viewModel.isExternalActive()) {
            val tracker = viewModel.externalPlaybackTracker
            tracker.startedAt = 0L
            tracker.active = false
            viewModel.setPlaybackAction(action)
            return
        }
        // A failed resolution still resets the action to Idle, unlike the empty case above.
        val resolvedInfo =
            viewModel.resolveStream(s, autoPlay = true) ?: run {
                viewModel.setPlaybackAction(action)
                return
            }
        // An unplayable resolution falls past this block and leaves the playback action unchanged.
        if (resolvedInfo.url != null || (resolvedInfo.isTorrent && resolvedInfo.infoHash != null)) {
            // Suspends until the view model's current job finishes, or continues at once if there
            // is none, so the checks below see its outcome.
            viewModel.job?.join()
            // A true result sets Idle and stops before the dialog or the preference is considered.
            val canExternal = f_2.o(context, autoPlay, resolvedInfo)
            if (canExternal) {
                viewModel.setPlaybackAction(action)
                return
            }
            // This path returns without setting Idle, leaving the choice to the dialog.
            if (resolvedInfo.isTorrent && !preferExternal.value) {
                pendingStream.value = resolvedInfo
                showDialog.value = true
                return
            }
            // The elvis applies only to the else part: a server stream is INTERNAL even when the
            // stored preference is null, and otherwise a null preference returns.
            val pt = if (resolvedInfo.isServerStream) PlayerPreference.INTERNAL else playerType.value ?: return
            if (playbackInfo.value.isDirectAutoPlayFlow) {
                when (pt) {
                    PlayerPreference.EXTERNAL -> {
                        val url = resolvedInfo.url ?: if (resolvedInfo.isTorrent) "torrent://${resolvedInfo.infoHash}" else null
                        if (url != null) {
                            // Launching in scope lets invoke return at once, and onFinished runs
                            // only after launchExternal returns; this branch does not set the
                            // playback action itself.
                            scope.launch {
                                viewModel.launchExternal(resolvedInfo, url, autoPlay, context)
                                onFinished()
                            }
                        }
                    }
                    PlayerPreference.ASK_EVERY_TIME -> {
                        selectedStream.value = resolvedInfo
                        f_2.m(externalLaunched, true)
                        viewModel.setPlaybackAction(action)
                    }
                    else -> {
                        // The stream goes to onStreamSelected without an Idle reset here.
                        viewModel.cancelAutoNext()
                        onStreamSelected(resolvedInfo)
                    }
                }
            } else {
                loading.value = true
                // Hands off through onPlayback rather than onStreamSelected, after marking
                // loading.
                f_2.p(
                    context, autoPlay, playerType, preferExternal, pendingStream, showDialog,
                    viewModel, onPlayback, scope, selectedStream, externalLaunched, resolvedInfo,
                )
                viewModel.setPlaybackAction(action)
            }
        }
    }
}
