/*
 * Holds the suspended state of FlowCollectorAdapter.emit: the saved fields and label keep its
 * progress, and on each resumption invokeSuspend records the result and calls emit again with this
 * object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.home

import app.ui.FlowCollectorAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation(private val collector: FlowCollectorAdapter, completion: Continuation<Any?>) : ContinuationImpl(completion) {
    var savedFirst: Any? = null
    var result: Any? = null
    var label = 0
    var savedSecond: Any? = null
    var savedThird: Any? = null
    var savedFourth: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the sign bit and keeps the low bits, so label 1 becomes
        // Int.MIN_VALUE + 1.
        this.label = this.label or Int.MIN_VALUE
        // Resumes the collector's emit with this continuation.
        return (this.collector::emit as (Any?, Continuation<Any?>) -> Any?).invoke(null, this)
    }
}
