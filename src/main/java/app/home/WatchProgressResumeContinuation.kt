/*
 * Holds the suspended state of resolveWatchProgress so the function can resume where it stopped.
 * Its fields keep the function's arguments and locals between suspension points, and invokeSuspend
 * re-enters the function with this object as its continuation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.home

import com.sysalin.tv.domain.model.WatchProgress
import common.resolveWatchProgress
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resume state of resolveWatchProgress; the base class and Result's raw value are internal stdlib API.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
class WatchProgressResumeContinuation(completion: ContinuationImpl) : ContinuationImpl(completion) {
    /**
     * These fields are read and written only by resolveWatchProgress. Label records which step to
     * resume at.
     */
    @JvmField var viewModel: HomeViewModel? = null
    @JvmField var progress: WatchProgress? = null
    @JvmField var metaCache: Any? = null
    @JvmField var detail: MetaDetail? = null
    @JvmField var key: String? = null
    @JvmField var list: List<*>? = null
    @JvmField var iterator: Iterator<*>? = null
    @JvmField var current: Any? = null
    @JvmField var timestamp: Long = 0L
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    /**
     * The raw result value is stored and the sign bit of label is set before re-entering. The four
     * null arguments are passed because the function reads its real inputs back from this object.
     */
    public final override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return (::resolveWatchProgress as (Any?, Any?, Any?, Any?, Continuation<Any?>) -> Any?)(
            null, null, null, null, this
        )
    }
}
