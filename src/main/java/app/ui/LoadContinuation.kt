/*
 * Carries MetaDetailsViewModel.load across suspension: its fields are slots load can fill before
 * suspending and read after resuming, and invokeSuspend records the resumed outcome and calls load
 * again with this object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ui

import com.sysalin.tv.domain.model.Meta
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LoadContinuation(private val loader: MetaDetailsViewModel, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var meta: Meta? = null
    var input: Any? = null
    var extra: Any? = null
    var nextKey: Any? = null
    var pending: Any? = null
    var items: List<*>? = null
    var cursor: Any? = null
    var peer: MetaDetailsViewModel? = null
    var force = false
    var isRetry = false
    var result: Any? = null
    var labelState = 0

    override fun invokeSuspend(payload: Result<Any?>): Any? {
        this.result = payload
        // ORs in the sign bit and leaves the lower bits of labelState as they were.
        labelState = labelState or Int.MIN_VALUE
        return loader.load(null, null, null, this)
    }
}
