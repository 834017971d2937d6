/*
 * Holds the locals of a suspending routine on CardStyle across suspensions, so the routine can
 * pick up where it stopped. On each resumption it stores the incoming result, flags itself as
 * resumed, and calls CardStyle.resume again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.ui.settings

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendStateMachine(
    private val owner: CardStyle,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    /**
     * These fields are only stored on this object, with nothing here reading them, and start at 0
     * or null until CardStyle.resume writes them.
     */
    var stateIndex = 0
    var pageIndex = 0
    var sources: List<Any?>? = null
    var targets: List<Any?>? = null
    var pending: List<Any?>? = null
    var results: List<Any?>? = null
    var selectedItem: Any? = null
    var current: Any? = null
    var previous: Any? = null
    var pendingResult: Any? = null
    var result: Any? = null
    var suspendFlags: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the continuation as resumed before re-entering the suspending function.
        this.suspendFlags = Int.MIN_VALUE or this.suspendFlags
        // Passing this instance back lets the routine reuse the saved fields rather than starting
        // from scratch.
        return CardStyle.resume(owner, 0, this)
    }
}
