// Stand-in for two lambdas of kotlinx.coroutines' future bridge (a future's completion handed on), which
// app.home.SwitchingFunction2 kinds 21 and 22 copy: e completes a deferred with the value or the failure; c cancels
// a job when its future completes, with the failure as the cause.
@file:JvmName("FutureLambdas")

package kotlinx.coroutines.future

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

fun e(deferred: CompletableDeferred<Any?>, value: Any?, error: Throwable?): Any =
    if (error == null) deferred.complete(value) else deferred.completeExceptionally(error)

@Suppress("UNUSED_PARAMETER")
fun c(job: Job, value: Any?, error: Throwable?): Any {
    job.cancel(error?.let { it as? CancellationException ?: CancellationException(it.message).apply { initCause(it) } })
    return Unit
}
