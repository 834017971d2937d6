// Stand-in for a private lambda of Ktor's DefaultClientSSESession (a, run when the session's job completes), which the
// served class does not expose; app.alignment.CallbackDispatcher kind 11 copies it: the session's scope is cancelled.
package io.ktor.client.plugins.sse

import kotlinx.coroutines.cancel

object DefaultClientSSESessionLambdas {
    @JvmStatic
    fun a(session: DefaultClientSSESession, cause: Throwable?) = session.cancel()
}
