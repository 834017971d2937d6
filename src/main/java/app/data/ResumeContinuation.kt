/*
 * Resumable frame for AddonLookupService.lookup. On resume the outcome goes into input, not
 * result, before lookup is re-entered.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.data

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation(
        val service: AddonLookupService,
        completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var input : Any? = null
    var result: Any? = null
    var label : Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.input = result
        this.label = this.label or Integer.MIN_VALUE
        // lookup receives null as its value and this frame as its continuation.
        return service.lookup(null as Any?, this)
    }
}
