// ContinuationImpl and the raw Result constructor are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import kotlin.Result
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumes CatalogLoader.load with arguments null, null and 0 and itself as the continuation.
 * Unlike the other continuations here, the top-bit marker goes into state, not flags, and the raw
 * resumed value is kept in result. A suspension marker returns unchanged, and any other value is
 * boxed as a Result.
 */
class ProfileSyncContinuation(
    val syncer: CatalogLoader,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.`result` = result.value

        this.state = this.state or 0x80000000.toInt()

        val res = syncer.load(null, null, 0, this)
        if (res === COROUTINE_SUSPENDED) {
            return res
        }
        return Result<Any?>(res)
    }

    var `key`: String? = null
    var savedState: Any? = null
    var savedValue: Any? = null
    var attempt: Int = 0
    var `result`: Any? = null
    var state: Int = 0
}
