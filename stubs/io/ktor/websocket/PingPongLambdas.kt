// Stand-in for a lambda of Ktor's websocket ping-pong (the served PingPongKt facade's a, which it does not expose): the
// pinger's job completes when the session does. app.alignment.CallbackDispatcher kind 18 copies it.
package io.ktor.websocket

import kotlinx.coroutines.CompletableJob

object PingPongLambdas {
    @JvmStatic
    fun a(job: CompletableJob, cause: Throwable?) = job.complete()
}
