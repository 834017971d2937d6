/*
 * Resumable frame for LockableState.loadPage. It subclasses the stdlib ContinuationImpl, which the
 * file-level Suppress list makes reachable, and on each resume it re-enters loadPage with itself
 * as the continuation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.data

import kotlin.coroutines.jvm.internal.ContinuationImpl

class CatalogPageContinuation(
        val owner: LockableState,
        completion: ContinuationImpl?) : ContinuationImpl(completion) {

    var result: Any? = null
    var items: Any? = null
    var label: Int = 0
    var cursor: Long = 0L

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return owner.loadPage(null, 0L, 0L, this)
    }
}
