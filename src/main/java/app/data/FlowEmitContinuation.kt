/*
 * Resumable frame for FlowEmitter.emit. On resume it records the result, flags label and calls
 * emit again with a null value and this object as its continuation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.data

import app.home.FlowEmitter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Unlike the other frames, this one accepts any Continuation as completion, not only a
 * ContinuationImpl.
 */
class FlowEmitContinuation(
        val owner: FlowEmitter,
        completion: Continuation<Any?>?) : ContinuationImpl(completion) {

    var first: Any? = null
    var result: Any? = null
    var label  : Int = 0
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null


    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return owner.emit(null, this)
    }
}
