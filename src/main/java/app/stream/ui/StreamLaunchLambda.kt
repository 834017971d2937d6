/*
 * Resolves one Stream through the view model. On success it sets loading and hands the result,
 * with all the screen state, to f_2.p, then resets the playback action to Idle. variant 0 resolves
 * with autoPlay false. Any other variant resolves with autoPlay true and also saves the stream
 * under the view model's selectionKey when that key is not blank. A null resolution returns early,
 * leaving loading and the playback action as they were.
 */
package app.stream.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.PlayerPreference
import com.sysalin.tv.domain.model.Stream
import io.sentry.android.core.internal.util.f_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StreamLaunchLambda(
    private val variant: Int,
    private val viewModel: StreamScreenViewModel,
    private val stream: Stream,
    private val loading: MutableState<Boolean>,
    private val context: Context,
    private val autoPlay: Boolean,
    private val playerType: State<PlayerPreference?>,
    private val preferExternal: State<Boolean>,
    private val pendingStream: MutableState<StreamPlaybackInfo?>,
    private val showDialog: MutableState<Boolean>,
    private val onStreamSelected: (StreamPlaybackInfo) -> Unit,
    private val scope: CoroutineScope,
    private val selectedStream: MutableState<StreamPlaybackInfo?>,
    private val externalLaunched: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        when (variant) {
            0 -> {
                // resolveStream suspends, and null returns before loading is set, so loading stays
                // untouched on failure.
                val resolvedInfo = viewModel.resolveStream(stream, autoPlay = false) ?: return
                loading.value = true
                // The constructor's autoPlay is passed here, not the false used for resolving.
                f_2.p(
                    context,
                    autoPlay,
                    playerType,
                    preferExternal,
                    pendingStream,
                    showDialog,
                    viewModel,
                    onStreamSelected,
                    scope,
                    selectedStream,
                    externalLaunched,
                    resolvedInfo,
                )
                viewModel.setPlaybackAction(PlaybackAction.Idle)
            }
            else -> {
                val resolvedInfo = viewModel.resolveStream(stream, autoPlay = true) ?: return

                // A null, empty or blank key skips the save; for example, "  " becomes null
                // through ifBlank.
                val name = viewModel.selectionKey
                if (name != null) {
                    val trimmed = name.ifBlank { null }
                    if (trimmed != null) {
                        // Runs on the view model's own scope, so the save's lifetime follows the
                        // view model rather than scope, and the playback hand-off below does not
                        // wait for it.
                        viewModel.viewModelScope.launch {
                            viewModel.saveSelectedStream(trimmed, stream)
                        }
                    }
                }
                loading.value = true
                f_2.p(
                    context,
                    autoPlay,
                    playerType,
                    preferExternal,
                    pendingStream,
                    showDialog,
                    viewModel,
                    onStreamSelected,
                    scope,
                    selectedStream,
                    externalLaunched,
                    resolvedInfo,
                )
                // As in variant 0, Idle is reached only after a successful resolution and
                // hand-off.
                viewModel.setPlaybackAction(PlaybackAction.Idle)
            }
        }
    }
}
