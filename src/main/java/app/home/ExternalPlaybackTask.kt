package app.home

import android.content.Context
import app.external.ExternalPlaybackRequest
import app.external.ExternalSubtitle
import app.player.PlayerHost
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the player's stream to an external player app through the player's tracker (CapturedAction kind 1), and
 * reports whether an app took it. The tracker's launch carries no position or subtitles.
 */
class ExternalPlaybackTask(
    private val subtitles: List<ExternalSubtitle>?,
    private val viewModel: PlayerHost,
    private val request: ExternalPlaybackRequest,
    private val streamUrl: String,
    private val headers: Map<String, String>?,
    private val positionMs: Long,
    private val context: Context,
    private val onResult: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onResult(viewModel.externalPlaybackTracker.startPlayback(request, streamUrl, request.name, headers, null, context))
    }
}
