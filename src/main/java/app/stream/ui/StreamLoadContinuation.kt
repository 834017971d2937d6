@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.stream.ui

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [StreamScreenViewModel.loadStreams]; holds the state saved across its
 * suspension points.
 */
internal class StreamLoadContinuation(
    private val viewModel: StreamScreenViewModel,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    /**
     * These fields hold loadStreams' locals across its suspension points. labelIndex records where
     * to resume.
     */
    var result: Result<Any?> = Result.success(null)
    var stateA: Any? = null
    var stateB: Any? = null
    var stateC: Any? = null
    var stateD: Any? = null
    var stateE: Any? = null
    var stateF: Any? = null
    var stateG: Any? = null
    var stateH: Any? = null
    var stateI: Any? = null
    var flagA: Boolean = false
    var labelIndex: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks the call as a resumption.
        labelIndex = labelIndex or Int.MIN_VALUE
        // Re-enters loadStreams with this continuation. Values needed after a suspension come from
        // the fields above, not from these arguments.
        return viewModel.loadStreams(null, null, null, this)
    }
}
