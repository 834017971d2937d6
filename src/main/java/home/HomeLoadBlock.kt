package home

import app.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A home load that app.coroutines.SlotContent kind 4 runs on IO beside another and pairs with it: kind 3 reads the
 * continue-watching cache's progress entries, kind 2 its next-up entries.
 */
class HomeLoadBlock(val kind: Int, val viewModel: HomeViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        3 -> viewModel.continueWatchingCache.loadProgressEntries()
        else -> viewModel.continueWatchingCache.loadNextUpEntries()
    }
}
