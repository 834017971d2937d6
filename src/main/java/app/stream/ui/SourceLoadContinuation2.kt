/*
 * Holds the suspended state of viewModel.loadStreamSource between resumptions. invokeSuspend
 * stores the result, flags the state word, then re-enters the load with null arguments and this
 * object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.stream.ui

import com.sysalin.tv.domain.model.Stream
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SourceLoadContinuation2(
    val viewModel: StreamScreenViewModel,
    continuation: ContinuationImpl,
) : ContinuationImpl(continuation) {
    var stream: Stream? = null
    var first: Any? = null
    var result: Any? = null
    var resultState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the continuation as resumed
        this.resultState = resultState or Integer.MIN_VALUE
        return viewModel.loadStreamSource(null, null, this)
    }
}
