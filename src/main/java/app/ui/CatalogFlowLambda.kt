package app.ui

import com.sysalin.tv.data.local.EpisodeShuffleRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * A transformLatest body picked by [kind]: for each value of the upstream, [owner]'s flow for it
 * is emitted until the next value comes. Kind 4: the episode-shuffle settings of a profile id.
 */
class CatalogFlowLambda(
    val kind: Int,
    val owner: Any?,
    completion: Continuation<*>?,
) : suspend (FlowCollector<*>, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<*>, value: Any?) {
        val target = collector as FlowCollector<Any?>
        when (kind) {
            4 -> target.emitAll((owner as EpisodeShuffleRepository).combineSettings((value as Number).toInt()))
            else -> error("CatalogFlowLambda kind $kind is not in the build")
        }
    }
}
