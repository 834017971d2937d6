// Stand-in for Compose foundation's coroutine lambdas under the copied name that
// app.account.ui.SignInHandler launches: kind 19 brings a newly focused node into view, which
// needs layout, so it does nothing here.
package app.jobs

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ScopedJob(val kind: Int, val node: Any?, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
