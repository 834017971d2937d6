// ContinuationImpl and the raw Result constructor are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import kotlin.Result
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumes CursorFetcher.fetch. Each resume stores the raw resumed value in result, sets the top
 * bit of flags, and calls fetch again with this object as its continuation. A suspension marker
 * passes straight back, and any other return value is boxed as a Result.
 */
class BoxingResumeContinuation(
    val fetcher: CursorFetcher,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.`result` = result.value

        this.flags = this.flags or 0x80000000.toInt()

        val res = fetcher.fetch(this)
        if (res === COROUTINE_SUSPENDED) {
            return res
        }
        return Result<Any?>(res)
    }

    var `result`: Any? = null
    var flags: Int = 0
}
