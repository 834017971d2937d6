package app.ui.settings

import app.stream.ui.StreamScreenViewModel
import kotlinx.coroutines.CoroutineScope

/** A stream screen's reload in its view model's scope; kind 2 (StreamLoadLambda) asks every source, the saved plugin source having given none. */
class StreamRetryLaunch(val kind: Int, val viewModel: StreamScreenViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadStreams(forceRefresh = false, skipPluginSource = true)
}
