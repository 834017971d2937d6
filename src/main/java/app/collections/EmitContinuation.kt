/*
 * Holds the suspended state of a FeedCollector.emit call: spilled locals, the resumed value and a
 * label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.collections

import feed.FeedCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation state of [FeedCollector.emit]; the high bit of [label] marks a resumed call. */
class EmitContinuation(
    val collector: FeedCollector,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var spilledA: Any? = null
    var value: Any? = null
    var label: Int = 0
    var spilledB: Any? = null
    var spilledC: Any? = null
    var spilledD: Any? = null

    /**
     * Resumes by storing the value, setting the resume bit and calling emit again with a null
     * first argument and this object as the continuation.
     */
    override fun invokeSuspend(value: Any?): Any? {
        this.value = value
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
