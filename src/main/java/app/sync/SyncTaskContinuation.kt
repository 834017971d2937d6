// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.sync

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SyncTaskContinuation(
    val owner: LibrarySyncTasks,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var firstArg: Any? = null
    var secondArg: Any? = null
    /**
     * Keeps the last Result passed to invokeSuspend, whether it is a success or a failure.
     */
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label and leaves the step number intact, then calls
        // owner.syncProgress again with a null first argument and this continuation.
        this.label = label or Int.MIN_VALUE
        return owner.syncProgress(null, this)
    }
}
