// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumes AuthController.resolve(null, this). It saves the raw resumed value in result, sets the
 * top bit of flags, and returns resolve's value directly, the suspension marker included, with no
 * Result boxing.
 */
class RepositoryContinuation(
    val repository: AuthController,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.`result` = result.value

        this.flags = this.flags or 0x80000000.toInt()

        return repository.resolve(null, this)
    }

    var `result`: Any? = null
    var savedState: Any? = null
    var savedValue: Any? = null
    var flags: Int = 0
}
