/*
 * Keeps IoDispatchers.evaluatePairs's state across a suspension: input, source, key, target,
 * request, cache, the candidate, the pending and current items and a semaphore, with label for the
 * resume point. On resume, invokeSuspend stores the result, sets the sign bit of resumeFlags and
 * calls evaluatePairs again with null arguments, passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.alignment

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Semaphore

internal class SemaphoreContinuation(
    val owner: IoDispatchers,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var input: Any? = null

    var source: Any? = null

    var key: String? = null

    var target: Any? = null

    var request: Any? = null

    var cache: Any? = null

    var candidate: ReferenceCandidate? = null

    var pending: Any? = null

    var current: Any? = null

    var semaphore: Semaphore? = null

    var label: Int = 0

    var result: Any? = null

    var resumeFlags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        resumeFlags = resumeFlags or Integer.MIN_VALUE
        return owner.evaluatePairs(null, null, null, null, null, null, this)
    }
}
