/*
 * Click handler that either starts a search for query or runs a playback sync task. The search
 * path runs only when nothing is loading, kind is positive and query is non-null. It resets that
 * query's count and the pending counter, publishes the query, bumps requestCounter and launches
 * revealFocus with the cache and results maps.
 */
package app.search

import app.auth.PlaybackSyncTask
import app.home.revealFocus
import app.state.IntState
import app.state.MutableState
import focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.LazyListState
import app.platform.DismissCallback

public class SearchSubmitAction(
    val kind: Int,
    val query: String?,
    val counts: MutableMap<String, Int>,
    val pendingCounter: IntState,
    val scope: CoroutineScope,
    val isLoading: MutableState<Boolean>,
    val queryState: MutableState<String?>,
    val requestCounter: IntState,
    val cache: Map<String, Any?>,
    val results: Map<String, Any?>,
    val loadingFlag: MutableState<Boolean>,
    val searchRepo: LazyListState,
    val api: DismissCallback,
    val navigator: FocusRequester,
) : () -> Unit {
    override fun invoke() {
        val booleanValue = isLoading.value
        val q = query
        if (!booleanValue && kind > 0 && q != null) {
            counts[q] = 0
            pendingCounter.value = 0
            queryState.value = q
            // Incrementing rather than assigning gives each submit a new value, even when the same
            // query is sent twice.
            requestCounter.value = requestCounter.value + 1
            @Suppress("UNCHECKED_CAST")
            scope.launch { revealFocus(this, cache as Map<String, g0.e0_2>, results as Map<String, c2.a0_2>, q) }
        } else {
            loadingFlag.value = true
            scope.launch(block = PlaybackSyncTask(searchRepo, api, navigator, 28))
        }
    }
}
