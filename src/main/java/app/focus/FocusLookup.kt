package app.focus

import kotlinx.coroutines.CoroutineScope

/** The focus requester kept for a list item's key (app.ui.ScreenLambda kind 4); with no map kept, the list's own requester. */
object FocusLookup {
    fun find(requestFocus: c2.a0_2?, requesters: Map<*, *>?, key: String?): c2.a0_2? =
        if (requesters == null) requestFocus else requesters[key] as c2.a0_2?
}

/** Kind 0: moves focus to the target (run in a coroutine, after the list's callback). */
class FocusRequestTask(val kind: Int, val target: c2.a0_2, val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        target.a()
    }
}
