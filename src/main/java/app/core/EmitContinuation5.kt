/*
 * Keeps the suspended state of a FlowCollectorAdapter.emit call: the collector, the completion,
 * untyped slots, the last result and a step label. Resuming stores the result, marks label and
 * calls emit again with a null value and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.core

import app.ui.FlowCollectorAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of FlowCollectorAdapter.emit; resuming re-enters emit with this state.
class EmitContinuation5(val collector: FlowCollectorAdapter, completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var spilledValue: Any? = null
    var spilledElement: Any? = null
    var spilledTarget: Any? = null
    var spilledState: Any? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing in Int.MIN_VALUE sets only the sign bit, so the step number held in the lower bits
        // of label is kept.
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
