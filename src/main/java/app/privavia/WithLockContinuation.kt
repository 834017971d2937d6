/*
 * Holds the suspended state of LockedRequestRunner.runWithLock, with slots for a
 * PrivaViaRepository, a block, a Mutex, two other objects, six ints and a long, plus the latest
 * result and a label. invokeSuspend stores the result, flags resumption and calls runWithLock
 * again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.privavia

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

class WithLockContinuation(
    val owner: LockedRequestRunner,
    cont: ContinuationImpl?
) : ContinuationImpl(cont) {
    var `L$0`: PrivaViaRepository? = null

    var `L$1`: (() -> Any?)? = null

    var `L$2`: Mutex? = null

    var `L$3`: Any? = null

    var `L$4`: Any? = null

    var `I$0`: Int = 0

    var `I$1`: Int = 0

    var `I$2`: Int = 0

    var `I$3`: Int = 0

    var `I$4`: Int = 0

    var `I$5`: Int = 0

    var `J$0`: Long = 0L

    var result: Result<Any?> = Result.success(null)

    var label: Int = 0
    public override fun invokeSuspend(`$result`: Result<Any?>): Any? = run {
        this.result = `$result`
        // The sign bit tells the owner's method that this call is a resumption.
        label = label or Int.MIN_VALUE
        // On resumption both arguments are null; runWithLock receives only this continuation, and
        // its return value is passed back unchanged.
        owner.runWithLock(null, null, this)
    }
}
