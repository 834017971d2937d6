package app.discovery

import app.player.PlayerViewModel
import app.player.loadStream
import com.manitux.nuviotv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * A player started on a torrent's info hash (app.ui.SuspendTask2 kind 9): kind 6 plays it through the torrent engine's
 * local stream, or shows the stream as failed when the engine serves none.
 */
class InfoHashTask(private val kind: Int, private val infoHash: String, private val viewModel: PlayerViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = viewModel.torrentService.streamUrl(infoHash, viewModel.navArgs.fileIdx)
        if (url == null) {
            viewModel._uiState.update { it.copy(mediaError = viewModel.context.getString(R.string.player_error_play_stream_failed)) }
            return
        }
        viewModel.streamUrl = url
        viewModel.requestHeaders = emptyMap()
        viewModel.loadStream(url, true)
    }
}
