/*
 * Keeps the values of Resolver.collectRanges that must survive a suspension: key, headers, pending
 * and current items, the iterator, range state, the start and end offsets and the running total,
 * with label marking where to continue. On resume, invokeSuspend stores the result, sets the sign
 * bit of resumeFlags and calls collectRanges again with null and zero arguments, passing itself as
 * the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.alignment

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CollectContinuation(
    val owner: Resolver,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var key: String? = null

    var headers: Map<String, String>? = null

    var pending: Any? = null

    var entries: List<Any>? = null

    var rangeState: RangeState? = null

    var current: Any? = null

    var iterator: Iterator<Any?>? = null

    var startOffset: Long = 0L

    var endOffset: Long = 0L

    var total: Long = 0L

    var label: Int = 0

    var result: Any? = null

    var resumeFlags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        resumeFlags = resumeFlags or Integer.MIN_VALUE
        return owner.collectRanges(null, null, null, null, 0L, null, this)
    }
}
