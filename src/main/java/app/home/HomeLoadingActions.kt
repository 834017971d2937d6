package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Home's back action while it loads (HomeLoadingEffect): drops what the load has shown so far (feed,
 * catalog, search, their orders, error and retry) and counts the dismissal, on the screen's scope.
 */
class DeferredActionThunk(
    private val feedState: h1.k1_2<Any?>,
    private val catalogState: h1.k1_2<Any?>,
    private val searchState: h1.k1_2<Any?>,
    private val sortOrder: v1.u_2<Any?, Any?>,
    private val filterOrder: v1.u_2<Any?, Any?>,
    private val errorState: h1.k1_2<Any?>,
    private val retryState: h1.k1_2<Any?>,
    private val dismissed: h1.r1_2,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            listOf(feedState, catalogState, searchState, errorState, retryState).forEach { it.value = null }
            sortOrder.clear()
            filterOrder.clear()
            dismissed.i(dismissed.h() + 1)
        }
    }
}
