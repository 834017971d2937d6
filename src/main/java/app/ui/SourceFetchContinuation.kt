/*
 * Holds the suspended state of playbackViewModel.execute: one saved value, a label and the awaited
 * result. On resume, it stores the result, sets the sign bit of labelState and calls execute with
 * null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SourceFetchContinuation(
    @JvmField val playbackViewModel: FlowCollector2,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    @JvmField
    var arg: Any? = null

    var result: Result<Any?> = Result.success(null)

    @JvmField
    var labelState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelState = labelState or Int.MIN_VALUE
        return playbackViewModel.execute(null, this)
    }
}
