// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.sync

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AuthSyncContinuation(
    val owner: AuthSyncManager,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * Keeps the last Result passed to invokeSuspend, whether it is a success or a failure.
     */
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label and keeps the step number in the low bits, then re-enters
        // awaitUsablePushToken with this same continuation.
        this.label = label or Int.MIN_VALUE
        return owner.awaitUsablePushToken(0, this)
    }
}
