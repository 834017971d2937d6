// Stand-in for a Compose state under its shortened name (i0.a1) that app.ui.WatchlistSyncLambda variant 4 reads:
// x is its scroll state (the ScrollState stand-in, y.j2_2), whose d scrolls to a value in the compiled form that a
// suspend lambda calls (its continuation last). Nothing animates here.
package i0

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class a1 {
    @JvmField
    val x = Scroll()

    class Scroll : y.j2_2() {
        fun d(value: Int, continuation: Continuation<Any?>): Any? =
            (suspend { scrollTo(value) }).startCoroutineUninterceptedOrReturn(continuation)
    }
}
