/*
 * Resumable frame for CatalogRepository2.searchMeta. It re-enters searchMeta with this object as
 * the continuation each time the awaited call resumes.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.data

import kotlin.coroutines.jvm.internal.ContinuationImpl

class MetaSearchContinuation(
        val owner: CatalogRepository2,
        completion: ContinuationImpl?) : ContinuationImpl(completion) {

    var second: Any? = null
    var first: Any? = null
    var fifth: Any? = null
    var sixth: Any? = null
    var seventh: Any? = null
    var eighth: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var label : Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The resume outcome, a success or failure wrapped in Result, is kept in eighth, because
        // this frame has no result field.
        this.eighth = result
        this.label = this.label or Integer.MIN_VALUE
        return owner.searchMeta(null, null as String?, this)
    }
}
