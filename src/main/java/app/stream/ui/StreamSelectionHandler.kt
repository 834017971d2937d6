/*
 * Serves as a (Stream) -> Unit callback. On each call it launches a StreamLaunchLambda in mode 0
 * on its scope, passing the view model, the stream, and the states and callbacks captured when the
 * handler was built.
 */
package app.stream.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.data.local.PlayerPreference
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StreamSelectionHandler(
    private val scope: CoroutineScope,
    private val viewModel: StreamScreenViewModel,
    private val streamsState: MutableState<Boolean>,
    private val context: Context,
    private val autoSelect: Boolean,
    selectedIndex: State<PlayerPreference?>,
    loadingState: State<Boolean>,
    private val errorState: MutableState<StreamPlaybackInfo?>,
    private val retryState: MutableState<Boolean>,
    private val onPlay: (StreamPlaybackInfo) -> Unit,
    private val filterState: MutableState<StreamPlaybackInfo?>,
    private val titleState: MutableState<Boolean>
) : (Stream) -> Unit {
    /**
     * Typed as State<PlayerPreference?> despite its name; it is handed on unchanged as the
     * selection state.
     */
    private val selectedIndex: State<PlayerPreference?> = selectedIndex
    private val loadingState: State<Boolean> = loadingState

    /**
     * Returns once the coroutine is launched, without waiting for it; the same scope also goes
     * into the block.
     */
    override fun invoke(stream: Stream) {
        // Passes mode 0, where the click path in StreamSelectionLambda2 passes 1.
        scope.launch(
            block = StreamLaunchLambda(
                0, viewModel, stream, streamsState, context,
                autoSelect, selectedIndex, loadingState, errorState, retryState,
                onPlay, scope, filterState, titleState
            )
        )
    }
}
