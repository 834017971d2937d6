/*
 * Holds the suspended state of DelayedSource.request: a spilled Long, an id, the last result and a
 * label. Resuming stores the result, sets the label's sign bit and calls request again with this
 * continuation, passing back whatever it returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.data

import kotlin.coroutines.jvm.internal.ContinuationImpl

class DelayedCallContinuation(
    val owner: DelayedSource,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var spilledLong: Long = 0L
    var id: String? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells request() that it is resuming this continuation.
        this.label = label or Int.MIN_VALUE
        return owner.request(0L, null, this)
    }
}
