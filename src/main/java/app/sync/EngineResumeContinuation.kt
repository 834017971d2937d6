// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sync

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumes LibrarySyncService.pushFully(0, null, this). It keeps the raw resumed value in result,
 * sets the top bit of flags and returns whatever pushFully returns, the suspension marker
 * included, without boxing it as a Result.
 */
class EngineResumeContinuation(
    val engine: LibrarySyncService,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.`result` = result.value

        this.flags = this.flags or 0x80000000.toInt()

        return engine.pushFully(0, null, this)
    }

    var label: Int = 0
    var savedState: Any? = null
    var pendingItems: List<*>? = null
    var mergedItems: List<*>? = null
    var `result`: Any? = null
    var flags: Int = 0
}
