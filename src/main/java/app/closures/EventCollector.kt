package app.closures

import app.source.EventSource
import kotlinx.coroutines.CoroutineScope

/** Where a screen's events are handed on: each event, and each failure. */
interface EventRequests {
    suspend fun onEvent(event: Any?)
    suspend fun onFailure(error: Throwable)
}

/** Collects the source's events (kind 1) or its failures (any other kind) into [requests] for as long as its scope lives. */
class EventCollector(
    private val source: EventSource,
    private val requests: EventRequests,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 1) source.events.collect { requests.onEvent(it) } else source.failures.collect { requests.onFailure(it) }
    }
}
