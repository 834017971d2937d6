/*
 * Holds the suspended state of LibraryUiState.execute: six spilled slots, the last resumption
 * result and a label. On resume it stores the result, sets the label's sign bit and calls execute
 * again with this continuation, returning its result unchanged, including the suspension marker.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.data

import kotlin.coroutines.jvm.internal.ContinuationImpl

class PipelineContinuation(
    val owner: LibraryUiState,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var spilled0: Any? = null
    var spilled1: Any? = null
    var spilled2: Any? = null
    var spilled3: Any? = null
    var spilled4: Any? = null
    var spilled5: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells execute() that it is resuming this continuation.
        this.label = label or Int.MIN_VALUE
        return owner.execute(null, null, this)
    }
}
