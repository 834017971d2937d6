package app.library.ui

import card.CardStateHolder
import app.ui.ContinueWatchingSync
import c2.a0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import tmdb.ProbeTask
import tmdb.TmdbMetadataService

class HealthPollCoroutine {
    // Retries the check up to six times, refreshes the state once healthy,
    // then refreshes again if the check still passes after a short pause.
    suspend fun runHealthPoll(
        scope: CoroutineScope,
        enabled: Boolean,
        endpoint: String?,
        checker: a0_2,
        state: CardStateHolder
    ) {
        if (!enabled || endpoint == null) return
        var healthy = ContinueWatchingSync.probe(3, checker)
        var attempts = 0
        // At most six retries 32 ms apart, so about 192 ms of waiting after the initial probe.
        while (!healthy && attempts < 6) {
            delay(32)
            // A throwing check counts as unhealthy instead of ending the poll.
            healthy = runCatching { checker.a() }.getOrDefault(false)
            attempts += 1
        }
        if (!healthy) return
        // Refresh failures are swallowed, so the stability check still runs.
        runCatching { CardStateHolder.settle(state) }
        delay(48)
        val stable = runCatching { checker.a() }.getOrDefault(false)
        if (!stable) return
        runCatching {
            CardStateHolder.settle(state)
        }
    }

    // Runs both probes concurrently and returns their results in order.
    suspend fun fetchPair(
        scope: CoroutineScope,
        healthy: Boolean,
        enabled: Boolean,
        phase: Int,
        service: TmdbMetadataService
    ): Pair<Any?, Any?> {
        val d1 = scope.async { ProbeTask(healthy, service, phase, 1).invoke() }
        val d2 = scope.async { ProbeTask(enabled, service, phase, 0).invoke() }
        // Both tasks have already started, so awaiting d1 first does not serialize them.
        return d1.await() to d2.await()
    }
}
