/*
 * Continuation for a suspended SimklCollector.emit call: it holds four spill slots, the last
 * result and a label. On resumption it re-enters owner.emit with a null first argument and itself
 * as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ui

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation2(private val owner: SimklCollector, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var spilledA: Any? = null
    var spilledB: Any? = null
    var spilledC: Any? = null
    var spilledD: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        // Keep the raw result value, not a boxed Result.
        this.result = value.value
        // OR-ing in Int.MIN_VALUE sets only the sign bit, so the lower label bits stay intact for
        // emit to read.
        this.label = this.label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
