// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumes AuthController.load(0, null, this). The raw resumed value goes into result and the top
 * bit of flags is set before the call. Whatever load returns, including the suspension marker, is
 * returned unboxed.
 */
class RepositoryResumeContinuation(
    val repository: AuthController,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.`result` = result.value

        this.flags = this.flags or 0x80000000.toInt()

        return repository.load(0, null, this)
    }

    var label: Int = 0
    var savedState: Any? = null
    var savedKey: Any? = null
    var savedValue: Any? = null
    var `result`: Any? = null
    var flags: Int = 0
}
