package app.home

import android.content.Context
import app.external.ExternalPlaybackRequest
import app.external.ExternalSubtitle
import app.player.PinInputCallback
import app.player.PlayerHost
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the player's stream to an external player app (CapturedAction kind 1) through the first commit's
 * SidecarSubtitleTask.loadNextEpisode, and reports whether an app took it.
 */
class ExternalPlaybackTask(
    private val subtitles: List<ExternalSubtitle>?,
    private val viewModel: PlayerHost,
    private val request: ExternalPlaybackRequest,
    private val streamUrl: String,
    private val headers: Map<String, String>?,
    private val positionMs: Long,
    private val context: Context,
    private val onResult: PinInputCallback,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        SidecarSubtitleTask().loadNextEpisode(subtitles, viewModel, request, streamUrl, headers.orEmpty(), positionMs, context, onResult)
}
