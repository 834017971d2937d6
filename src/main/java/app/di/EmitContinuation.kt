/*
 * Holds the resume state for a suspended Collector.emit call. On resume, invokeSuspend stores the
 * result, sets the sign bit of label and calls owner.emit again with this continuation, so emit
 * can pick up from the saved label and slots.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.di

import app.core.Collector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation(val owner: Collector, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    // Raw value the suspended emit is resumed with
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
