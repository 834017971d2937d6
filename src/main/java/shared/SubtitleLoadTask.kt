package shared

import app.home.SidecarSubtitleTask
import app.player.PlayerViewModel
import com.sysalin.tv.domain.model.Subtitle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads a sidecar subtitle for the session [url]/[generation] (SubtitleUtilsKt.loadSubtitle launches it) through the
 * first commit's SidecarSubtitleTask.loadSidecar; [message] hears null once its lines are read.
 */
class SubtitleLoadTask(
    private val message: (Any?) -> Unit,
    private val viewModel: PlayerViewModel,
    private val subtitle: Subtitle,
    private val mime: String?,
    private val url: String,
    private val generation: Long,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onSidecarReady = message
        SidecarSubtitleTask().loadSidecar(viewModel, subtitle, mime.orEmpty(), url, generation, null)
    }
}
