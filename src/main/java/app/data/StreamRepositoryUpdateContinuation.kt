/*
 * Resumable frame for CatalogRepository.updateCache. On resume it saves the outcome, sets the sign
 * bit of label and re-enters updateCache with null and itself.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.data

import kotlin.coroutines.jvm.internal.ContinuationImpl

class StreamRepositoryUpdateContinuation(
        val owner: CatalogRepository,
        completion: ContinuationImpl?) : ContinuationImpl(completion) {

    var result: Any? = null
    var second: Any? = null
    /**
     * Typed as CacheRepository, unlike the Any? slots first and second.
     */
    var repository: CacheRepository? = null
    var first: Any? = null
    var label : Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return owner.updateCache(null, this)
    }
}
