/*
 * Holds the suspended state of a FlowEmitter.emit call; on resumption, invokeSuspend saves the
 * incoming result, flags the label and calls emit again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.privavia

import app.home.FlowEmitter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class `FlowEmitContinuation$3`(
    val owner: FlowEmitter,
    cont: Continuation<Any?>?
) : ContinuationImpl(cont) {
    var `L$0`: Any? = null
    /**
     * Updated by each resumption before emit is re-entered.
     */
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    var `L$1`: Any? = null
    var `L$2`: Any? = null
    var `L$3`: Any? = null
    public override fun invokeSuspend(`$result`: Result<Any?>): Any? = run {
        this.result = `$result`
        // The sign bit tells emit that this call is a resumption.
        label = label or Int.MIN_VALUE
        owner.emit(null, this)
    }
}
