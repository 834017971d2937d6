/*
 * Continuation frame for ProxyCollector.emit, whose fields keep emit's locals across suspension.
 * On resume, invokeSuspend saves the result, sets the sign bit of label and calls emit again with
 * a null value and this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowEmitContinuation2(
    val owner: ProxyCollector,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var extraState: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    var collector: Any? = null
    var state: Any? = null
    var pendingValue: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
