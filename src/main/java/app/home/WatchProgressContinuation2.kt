/*
 * Keeps the saved locals of BackdropHolder.syncWatchProgress between suspensions. On resumption,
 * invokeSuspend records the value and calls syncWatchProgress again, with null, null, false and
 * null plus this object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.home

import app.backdrop.BackdropHolder
import com.sysalin.tv.domain.model.WatchProgress
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class WatchProgressContinuation2(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var owner: HomeViewModel? = null
    var progress: WatchProgress? = null
    var source: ArgumentChecks? = null
    var showId: String? = null
    var videoId: String? = null
    var flag: Boolean = false
    var result: Any? = null
    var state: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // OR-ing with Int.MIN_VALUE sets only the top bit, so the lower bits of state are
        // preserved.
        this.state = state or Int.MIN_VALUE
        return BackdropHolder.syncWatchProgress(null, null, false, null, this)
    }
}
