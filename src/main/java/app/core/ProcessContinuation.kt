/*
 * Keeps the suspended state of a SimklAllItemsRepository.process call: the repository, untyped
 * slots, a SimklReceipt, the last result and a step label. Resuming stores the result, sets the
 * sign bit of label and calls process again with two nulls and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.core

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of SimklAllItemsRepository.process; resuming re-enters process with this state.
class ProcessContinuation(val repository: SimklAllItemsRepository, completion: ContinuationImpl) :
    ContinuationImpl(completion) {
    var spilledValue: Any? = null
    var spilledSource: Any? = null
    var spilledItems: Any? = null
    var spilledEntry: Any? = null
    var simklReceipt: SimklReceipt? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return repository.process(null, null, this)
    }
}
