/*
 * Runs one auto-play pass over the UI state's autoPlayPlaybackInfo and routes it to a dialog, an
 * external player, a chooser or the in-app selection callback. It exits early in these cases: no
 * info, an external session already active (the tracker is reset), or nothing playable. A torrent
 * without the external preference opens the dialog through pendingStream and showDialog. Otherwise
 * the stored player preference picks the branch, and only the EXTERNAL branch falls through to the
 * closing 1000 ms pause, the Idle reset and onFinished.
 */
package app.stream.ui

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.data.local.PlayerPreference
import io.sentry.android.core.internal.util.f_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AutoPlayExternalLambda(
    private val viewModel: StreamScreenViewModel,
    private val onFinished: () -> Unit,
    private val onStreamSelected: (StreamPlaybackInfo) -> Unit,
    private val playbackInfo: MutableState<StreamScreenUiState>,
    private val preferExternal: State<Boolean>,
    private val pendingStream: MutableState<StreamPlaybackInfo?>,
    private val showDialog: MutableState<Boolean>,
    private val playerType: State<PlayerPreference?>,
    private val autoPlay: Boolean,
    private val context: Context,
    private val selectedStream: MutableState<StreamPlaybackInfo?>,
    private val externalLaunched: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // This same Idle value is set on each exit that resets the playback action.
        val action = PlaybackAction.Idle
        // With no queued auto-play info the pass returns without touching any state, not even the
        // playback action.
        val playbackInfoValue =
            playbackInfo
                .value
                .autoPlayPlaybackInfo ?: return
        val infoHash = playbackInfoValue.infoHash
        val url = playbackInfoValue.url
        val isTorrent = playbackInfoValue.isTorrent
        var currentUrl = url

        // Reset the external playback tracker and skip this auto-play pass
        if (viewModel.isExternalActive()) {
            val tracker = viewModel.externalPlaybackTracker
            tracker.startedAt = 0L
            tracker.active = false
            viewModel.setPlaybackAction(action)
            return
        }

        // Playable means a URL or a torrent with an info hash; for example, url null, isTorrent
        // true and infoHash null returns here.
        if (url == null && (!isTorrent || infoHash == null)) return

        // This check comes before the player preference is read, so a torrent shows the dialog
        // even when the preference is EXTERNAL, unless preferExternal is set.
        if (isTorrent && !preferExternal.value) {
            pendingStream.value = playbackInfoValue
            showDialog.value = true
            return
        }

        // A null preference returns with the playback action left unchanged.
        val pt = playerType.value ?: return
        when (pt) {
            PlayerPreference.EXTERNAL -> {
                val launchUrl = if (currentUrl != null) {
                    currentUrl
                } else if (isTorrent) {
                    "torrent://$infoHash"
                } else {
                    null
                }
                if (launchUrl != null) {
                    Log.d("StreamScreen", "autoPlayPlaybackInfo EXTERNAL: launching player, will pop after 800ms")
                    viewModel.launchExternal(playbackInfoValue, launchUrl, autoPlay, context)
                }
            }

            PlayerPreference.ASK_EVERY_TIME -> {
                // Stores the info for a chooser and returns, skipping the pause and onFinished.
                selectedStream.value = playbackInfoValue
                f_2.m(externalLaunched, true)
                viewModel.setPlaybackAction(action)
                return
            }

            else -> {
                // For any other preference, such as INTERNAL, pending auto-next is cancelled
                // before the stream is handed to the selection callback.
                viewModel.cancelAutoNext()
                onStreamSelected(playbackInfoValue)
                viewModel.setPlaybackAction(action)
                return
            }
        }
        // Reached only from the EXTERNAL branch, even when no URL was launched; the pause runs
        // before Idle is set and onFinished is called.
        delay(1000)
        Log.d("StreamScreen", "autoPlayPlaybackInfo EXTERNAL: popping now")
        viewModel.setPlaybackAction(action)
        onFinished()
    }
}
