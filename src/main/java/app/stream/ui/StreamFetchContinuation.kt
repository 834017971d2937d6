/*
 * Stores the result, resume point and saved locals of a suspended fetchStreams call. Each
 * resumption records the incoming result, sets the sign bit of labelIndex and re-enters
 * fetchStreams with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.stream.ui

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [StreamScreenViewModel.fetchStreams]; holds the state saved across its
 * suspension points.
 */
internal class StreamFetchContinuation(
    private val viewModel: StreamScreenViewModel,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    /**
     * Holds the success value or failure that the last suspension resumed with, set before
     * fetchStreams is re-entered.
     */
    var result: Result<Any?> = Result.success(null)
    var flagA: Boolean = false
    var flagB: Boolean = false
    var countA: Int = 0
    var countB: Int = 0
    var labelIndex: Int = 0
    var stateA: Any? = null
    var stateB: Any? = null
    var stateC: Any? = null
    var stateD: Any? = null
    var stateE: Any? = null
    var stateF: Any? = null
    var stateG: Any? = null
    var stateH: Any? = null
    var stateI: Any? = null
    var stateJ: Any? = null
    var stateK: Any? = null
    var stateL: Any? = null
    var stateM: Any? = null
    var stateN: Any? = null
    var streams: List<Any?>? = null
    var startTime: Long = 0L
    var endTime: Long = 0L
    var isDone: Boolean = false

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks the call as a resumption.
        labelIndex = labelIndex or Int.MIN_VALUE
        // Passes this object as the continuation with null and false for the other arguments, and
        // hands back whatever fetchStreams returns to the caller of invokeSuspend.
        return viewModel.fetchStreams(null, null, false, false, null, this)
    }
}
