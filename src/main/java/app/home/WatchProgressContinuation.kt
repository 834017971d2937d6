/*
 * Carries a suspended BackdropHolder.loadBackdrop call across resumption. On resume, invokeSuspend
 * saves the result, marks state, and re-enters loadBackdrop with null and false arguments and this
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.home

import backdrop.BackdropHolder
import com.sysalin.tv.domain.model.WatchProgress
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of BackdropHolder.loadBackdrop; the sign bit of state marks a resumed call.
class WatchProgressContinuation(completion: Continuation<Any?>) : ContinuationImpl(completion) {
    var firstArg: Any? = null; var progress: WatchProgress? = null; var secondArg: Any? = null; var entry: ProgressEntry? = null
        var flag = false; var result: Result<Any?> = Result.success(null); var state = 0

        override fun invokeSuspend(result: Result<Any?>): Any? {
            // The result is stored before re-entry so the resumed call can read it from this
            // object.
            this.result = result
            state = state or Int.MIN_VALUE
            return BackdropHolder.loadBackdrop(null, null, false, null, this)
        }
}
