package app.tasks

import app.media2.TrailerResult
import app.player.PlaybackStateMachine
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A fetch that app.ui.SuspendTask runs under a timeout; kind 10 finds a post-play item's trailer (null: none). */
class FetchTask(
    private val kind: Int,
    private val machine: PlaybackStateMachine,
    private val item: MetaPreview,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> TrailerResult? {
    override suspend fun invoke(scope: CoroutineScope): TrailerResult? {
        val type = item.type.toApiString()
        val tmdbId = machine.tmdbService.resolveTmdbId(item.id, type, null)
        return machine.trailerService.findTrailer(item.name, item.releaseInfo, tmdbId, type)
    }
}
