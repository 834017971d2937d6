package helpers

import kotlinx.coroutines.flow.FlowCollector
import sources.SessionHolder

object SessionHelpers {
    /** Hands each session change of [holder] to [collector] while the caller runs. */
    suspend fun observe(holder: SessionHolder, collector: FlowCollector<Any?>) = holder.sessions.collect(collector)
}
