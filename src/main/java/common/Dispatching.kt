package common

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** withContext in the call form of a compiled suspend lambda: runs block on context, resuming continuation. */
object Dispatching {
    private val run: suspend (CoroutineContext, suspend CoroutineScope.() -> Any?) -> Any? = { context, block -> withContext(context, block) }

    @Suppress("UNCHECKED_CAST")
    fun switchContext(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?, continuation: Continuation<*>): Any? =
        (run as (CoroutineContext, suspend CoroutineScope.() -> Any?, Continuation<Any?>) -> Any?)(context, block, continuation as Continuation<Any?>)
}
