package app.player

import kotlinx.coroutines.CoroutineScope

/**
 * Kind 2: the job that a search query keeps running (LazyScreenLambda kind 8 cancels it when a newer query comes): it
 * waits out the typing pause; the search itself runs through the caller's performSearch.
 */
class SearchTask(
    private val query: String,
    private val sections: List<*>,
    private val results: Map<*, *>,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        kotlinx.coroutines.delay(300)
    }
}
