package app.stream.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click handler for a stream. Each call launches a new coroutine in scope and returns at once, so
 * the caller never suspends.
 */
internal class StreamSelectionHandler(
    private val scope: CoroutineScope,
    private val viewModel: StreamScreenViewModel,
    private val streamsState: MutableState<Any?>,
    private val context: Context,
    private val autoSelect: Boolean,
    selectedIndex: MutableState<Any?>,
    loadingState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val retryState: MutableState<Any?>,
    private val onPlay: (Stream) -> Unit,
    private val filterState: MutableState<Any?>,
    private val titleState: MutableState<Any?>
) : (Stream) -> Unit {
    /**
     * Held as read-only State, so this class can read selection and loading but never write them.
     */
    private val selectedIndex: State<Any?> = selectedIndex
    private val loadingState: State<Any?> = loadingState

    override fun invoke(stream: Stream) {
        // Passes mode 0 as the last argument, where the click path in StreamSelectionLambda2
        // passes 1.
        scope.launch(
            block = StreamLaunchLambda(
                viewModel, stream, streamsState, context,
                autoSelect, selectedIndex, loadingState, errorState, retryState,
                onPlay, scope, filterState, titleState, null, 0
            )
        )
    }
}
