/*
 * Holds the suspended state of a CatalogRowCollector.onEvent call: a load result, a name, the
 * resumed value and a label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.collections

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.data.LoadResult

/** Continuation state of [CatalogRowCollector.onEvent]; the high bit of [label] marks a resumed call. */
class SuspendCallContinuation(
    val owner: CatalogRowCollector,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var target: LoadResult<*>? = null
    var name: String? = null
    var result: Any? = null
    var label: Int = 0

    /**
     * Resumes by storing the result, setting the resume bit and calling onEvent again with a null
     * first argument and this object as the continuation.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.onEvent(null, this)
    }
}
