/*
 * Holds the state of a suspended FinalUrlResolver.resolveFinalUrl call in plain fields, including
 * its resume label. On resume, invokeSuspend stores the outcome in result, flags the label and
 * calls resolveFinalUrl again with null arguments and this object as continuation, so the call
 * continues from here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.player

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ContinuationState(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    @JvmField
    var viewModel: PlayerViewModel? = null

    @JvmField
    var originalUrl: String? = null

    @JvmField
    var value: Any? = null

    @JvmField
    var owner: PlayerViewModel? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the resumed function that it is called from this continuation.
        label = label or Int.MIN_VALUE
        return FinalUrlResolver.resolveFinalUrl(null, null, null, this)
    }
}
