/*
 * Holds the suspended state of PartyUiState.load between suspensions: two spilled slots, the last
 * resumption result and a label. On resume, invokeSuspend stores the result, marks the label and
 * re-enters load.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.data

import kotlin.Result
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

class BoxedResultContinuation(
    val owner: PartyUiState,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var spilled0: Any? = null
    var spilled1: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells load() that it is resuming this continuation.
        this.label = label or Int.MIN_VALUE
        val outcome = owner.load(this)
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        // A non-suspended outcome is the raw value of load, so it is wrapped in a Result before it
        // is handed back.
        return Result<Any?>(outcome)
    }
}
