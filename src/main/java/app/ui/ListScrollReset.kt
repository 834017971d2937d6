package app.ui

import g0.e0_2
import kotlinx.coroutines.CoroutineScope

/** Scrolls [list] back to the item at [index] (the top for 0), as a coroutine's block. */
class ListScrollReset(private val index: Int, private val list: e0_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        list.scrollToItem(index)
    }
}
