/*
 * Holds the suspended state of collector.emit: a label, several saved values and the result of the
 * awaited call. When resumed, it records the result, sets the sign bit of labelState and calls
 * collector.emit with null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowEmitContinuation(
    @JvmField val collector: FlowCollectorAdapter,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField
    var arg: Any? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField
    var labelState: Int = 0
    @JvmField
    var arg2: Any? = null
    @JvmField
    var arg3: Any? = null
    @JvmField
    var arg4: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelState = labelState or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
