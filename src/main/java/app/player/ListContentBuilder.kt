/*
 * Builds one of two callbacks, chosen by kind, which is set by the public constructor used. Kind 0
 * fills a lazy list from PlayerUiState.visibleStreams, passing the count, a key lambda, a type
 * lambda and a ContinueWatchingCache content lambda to listScope.q. Kind 1 builds a
 * LifecycleObserver from the search state, adds it to the owner's lifecycle and returns a
 * LifecycleObserverDisposer for it. Every field is held as Any and cast back inside the branch, so
 * each constructor's argument types must match the casts its kind makes.
 */
package app.player

import androidx.lifecycle.LifecycleOwner
import app.search.LifecycleObserver
import app.search.SearchController
import app.ui.LifecycleObserverDisposer
import app.ui.ItemTypeLambda
import app.ui.StreamListLambda
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.CoroutineScope

class ListContentBuilder private constructor(
    private val kind: Int,
    private val host: Any,
    private val entries: Any,
    private val query: h1.k1_2<Any?>,
    private val scope: CoroutineScope,
    private val filters: Any,
    private val selectedState: h1.k1_2<Any?>,
    private val pendingState: h1.k1_2<Any?>,
    private val dismissState: h1.k1_2<Any?>,
    private val sortState: Any,
    private val map: Any,
    private val onClick: Any,
) : (Any?) -> Any? {

    /**
     * List variant: the arguments are stored in a different order from this signature, so map and
     * onClick end up in the last two fields and sortState before them.
     */
    constructor(
        host: PlayerUiState,
        entries: List<*>,
        map: Map<*, *>,
        onClick: (Any?) -> Any?,
        query: h1.k1_2<Any?>,
        filters: List<*>,
        sortState: List<*>,
        scope: CoroutineScope,
        selectedState: h1.k1_2<Any?>,
        pendingState: h1.k1_2<Any?>,
        dismissState: h1.k1_2<Any?>,
    ) : this(
        0, host, entries, query, scope, filters,
        selectedState, pendingState, dismissState, sortState, map, onClick,
    )

    /**
     * Lifecycle variant: here sortState, map and onClick are state holders, and invokeEffect casts
     * them back to h1.k1_2.
     */
    constructor(
        host: LifecycleOwner,
        entries: SearchController,
        query: h1.k1_2<Any?>,
        scope: CoroutineScope,
        filters: y2.m2_2,
        selectedState: h1.k1_2<Any?>,
        pendingState: h1.k1_2<Any?>,
        dismissState: h1.k1_2<Any?>,
        sortState: h1.k1_2<Any?>,
        map: h1.k1_2<Any?>,
        onClick: h1.k1_2<Any?>,
    ) : this(
        1, host, entries, query, scope, filters,
        selectedState, pendingState, dismissState, sortState, map, onClick,
    )

    /**
     * The argument must be a g0.h_2 for kind 0 and an h1.d0_2 for any other kind; any other type
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> invokeList(p1 as g0.h_2)
        else -> invokeEffect(p1 as h1.d0_2)
    }

    @Suppress("UNCHECKED_CAST")
    private fun invokeList(listScope: g0.h_2): Unit {
        val state = host as PlayerUiState
        val items = entries as List<Stream>
        val ids = state.visibleStreams
        val keySource = StreamListLambda(items, 1, 0.toByte())
        // The item count, keys and types all come from state.visibleStreams. entries only feeds
        // keySource and the content lambda, so both lists must stay in step.
        val size = ids.size
        // Keys are built from keySource (over entries) paired with ids, while the type lambda
        // reads ids alone.
        val itemKey = ApiConfiguration(keySource, ids, 1)
        val itemType = ItemTypeLambda(ids, 1)
        // The content lambda receives the whole list state, so each visible item can read the
        // selection, pending, dismiss and sort state and call onClick.
        val content = ContinueWatchingCache(
            ids, map as Map<*, *>, items, state, onClick as (Any?) -> Any?, query, filters as List<*>,
            sortState as List<*>, scope, selectedState, pendingState, dismissState,
        )
        // The content lambda is wrapped with r1.s_2 under a fixed integer before being handed to
        // the list scope along with the count and lambdas.
        listScope.q(size, itemKey, itemType, r1.s_2(2039820996, content, true))
    }

    private fun invokeEffect(effect: h1.d0_2): Any {
        val owner = host as LifecycleOwner
        val observer = LifecycleObserver(
            entries as SearchController, query, scope, filters as y2.m2_2,
            selectedState, pendingState, dismissState,
            sortState as h1.k1_2<Any?>, map as h1.k1_2<Any?>, onClick as h1.k1_2<Any?>,
        )
        // The observer is registered as soon as the effect runs; this method never removes it.
        owner.lifecycle.addObserver(observer)
        // The returned disposer holds both the owner and the observer, which is what lets the
        // registration be undone later.
        return LifecycleObserverDisposer(owner, observer, 13)
    }
}
