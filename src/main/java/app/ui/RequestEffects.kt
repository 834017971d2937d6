package app.ui

import androidx.compose.runtime.withFrameNanos
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Screen effects in the form that compiled suspend lambdas call them (their continuation last). */
object RequestEffects {
    /** Moves focus to [requester] once [frames] frames have passed (so that its target is laid out). */
    @JvmStatic
    fun awaitRequest(frames: Int, requester: c2.a0_2, continuation: Continuation<Any?>): Any? =
        (suspend {
            repeat(frames) { withFrameNanos { } }
            requester.requestFocus()
        }).startCoroutineUninterceptedOrReturn(continuation)
}
