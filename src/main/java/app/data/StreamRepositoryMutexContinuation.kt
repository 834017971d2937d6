/*
 * Resumable frame for the static CatalogRepository.syncEntries, which is re-entered with owner,
 * false and this frame on every resume.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.data

import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StreamRepositoryMutexContinuation(
        val owner: CatalogRepository,
        completion: ContinuationImpl?) : ContinuationImpl(completion) {

    var startTime: Long = 0L
    var result: Any? = null
    var entries: List<*>? = null
    var label: Int = 0
    var count: Int = 0
    var locked: Boolean = false
    var index: Int = 0
    /**
     * Holds a kotlinx Mutex next to the locked flag, and this class itself never locks or unlocks
     * it.
     */
    var mutex: Mutex? = null
    var total: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return CatalogRepository.syncEntries(owner, false, this)
    }
}
