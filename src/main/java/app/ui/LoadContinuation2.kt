/*
 * The first, second and ownerState slots carry load's values across its suspension points. On
 * resume, label has its sign bit set through Int.MIN_VALUE before the static load is called again.
 * The completion frame then receives load's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ui

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Frame for MetaDetailsViewModel.load. Resuming stores the result and re-enters load with this object.
 */
class LoadContinuation2(
    val owner: MetaDetailsViewModel,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var first: Any? = null
    var second: Any? = null
    var ownerState: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return MetaDetailsViewModel.load(owner, this)
    }
}
