// Stand-in for Compose's LazyListState under the name that app.ui.WatchlistSyncLambda gives it (variant 2), joined to
// the one LazyListState stand-in (g0.e0_2): collectState is scrollToItem(index) with its defaults, in the compiled
// form that a suspend lambda calls (its continuation last).
package com.sysalin.tv.data.local

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

open class LocalStateStore : g0.e0_2() {
    companion object {
        @JvmStatic
        fun collectState(state: LocalStateStore?, index: Int, continuation: Continuation<Any?>): Any? =
            (suspend { state!!.scrollToItem(index, 0) }).startCoroutineUninterceptedOrReturn(continuation)
    }
}
