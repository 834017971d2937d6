/*
 * Frame for MetaDetailsViewModel.resolveMeta. sourceResult, meta, the five state slots and extra
 * keep its values between suspensions. invokeSuspend stores the resumed result, sets the sign bit
 * of label and calls resolveMeta again with a null first argument and this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ui

import com.sysalin.tv.domain.model.Meta
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResolveMetaContinuation(
    val owner: MetaDetailsViewModel,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var sourceResult: Any? = null
    var meta: Meta? = null
    var stateA: Any? = null
    var stateB: Any? = null
    var stateC: Any? = null
    var stateD: Any? = null
    var stateE: Any? = null
    var extra: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.resolveMeta(null, this)
    }
}
