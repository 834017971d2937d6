package shared

import app.player.PlayerViewModel
import app.player.SubtitleFetcher
import app.player.SubtitleRefreshTask
import app.player.SubtitleUtilsKt
import com.sysalin.tv.domain.model.Subtitle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads a sidecar subtitle for the session [url]/[generation] (SubtitleUtilsKt.loadSubtitle launches it): its text is
 * fetched and parsed, and while the session is still current its cues show in time (SubtitleRefreshTask). [message]
 * hears null once the cues show, or what went wrong.
 */
class SubtitleLoadTask(
    private val message: (Any?) -> Unit,
    private val viewModel: PlayerViewModel,
    private val subtitle: Subtitle,
    @Suppress("unused") private val mime: String?,
    private val url: String,
    private val generation: Long,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            withContext(Dispatchers.IO) {
                SubtitleUtilsKt.parseSubtitle(SubtitleFetcher.fetch(viewModel, subtitle.url, subtitle.lang, subtitle.headers), url)
            }
        }
        if (!SubtitleUtilsKt.isCurrentSession(viewModel, url, generation)) return
        val cues = result.getOrNull()?.cues.orEmpty()
        if (cues.isEmpty()) {
            message(result.exceptionOrNull()?.message ?: "No subtitle lines in $url")
            return
        }
        viewModel.cues = cues
        viewModel.cuesHash = null
        message(null)
        SubtitleRefreshTask(viewModel, url, generation, null).invoke(scope)
    }
}
