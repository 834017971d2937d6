package app.home

import kotlinx.coroutines.CoroutineScope

/**
 * Home's return to a catalog row's start (AuthorizationScope mode 0): [warmup] of the row's list state [source] and of
 * the focus requester that [entries] keeps under the row's [key].
 */
class WarmupCoroutine(
    private val source: Any?,
    private val entries: Map<String, Any?>?,
    private val key: String,
    continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        scope.warmup(source as g0.e0_2?, (entries ?: emptyMap<String, Any?>()) as Map<String, c2.a0_2>, key)
    }
}

/** Kind 1 (AuthorizationScope mode 1): the focused row's list [state] goes back to its first item. */
class CatalogRefreshLambda(private val kind: Int, private val state: Any?, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (state as g0.e0_2?)?.j(0, 0)
    }
}
