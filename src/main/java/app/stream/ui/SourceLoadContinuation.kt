@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.stream.ui

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [StreamScreenViewModel.loadSources]; holds the state saved across its
 * suspension points.
 */
internal class SourceLoadContinuation(
    private val viewModel: StreamScreenViewModel,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    /**
     * These fields hold loadSources' locals across its suspension points. labelIndex records where
     * to resume.
     */
    var result: Result<Any?> = Result.success(null)
    var stateA: Any? = null
    var stateB: Any? = null
    var stateC: Any? = null
    var labelIndex: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks the call as a resumption.
        labelIndex = labelIndex or Int.MIN_VALUE
        // loadSources is called statically with the view model passed explicitly, together with
        // this continuation.
        return StreamScreenViewModel.loadSources(viewModel, this)
    }
}
