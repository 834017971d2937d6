// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.sync

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class MediaSyncContinuation(
    val owner: DefaultMediaSyncApi,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var savedArg: Any? = null
    /**
     * Keeps the last Result given to invokeSuspend, whether it is a success or a failure.
     */
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label and keeps the step number in the low bits, then re-enters the
        // static DefaultMediaSyncApi.remove with owner and this continuation.
        this.label = label or Int.MIN_VALUE
        return DefaultMediaSyncApi.remove(owner, 0, this)
    }
}
