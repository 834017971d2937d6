/*
 * Resumable frame for CatalogRepository.fetchStreams. Each resume stores the outcome, flags label
 * and calls fetchStreams with nulls and this frame, which ContinuationImpl later completes into
 * completion.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.data

import kotlin.coroutines.jvm.internal.ContinuationImpl

class StreamRepositoryContinuation(
        val owner: CatalogRepository,
        completion: ContinuationImpl?) : ContinuationImpl(completion) {

    var second: Any? = null
    var first: Any? = null
    var result: Any? = null
    var fifth: Any? = null
    var sixth: Any? = null
    var seventh: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var label : Int = 0
    var stage : Int = 0
    /**
     * The only typed slot here, while the numbered fields are untyped Any?.
     */
    var account: AccountViewModel? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return owner.fetchStreams(null, null, null as AccountViewModel?, this)
    }
}
