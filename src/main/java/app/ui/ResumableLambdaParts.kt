package app.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.launch

/** app.coroutines.ResumableLambda kind 6's collector of the detail's progress updates: no file says more, so it keeps the latest. */
class LatestStateAction(val kind: Int, val viewModel: MetaDetailsViewModel, completion: Continuation<*>?) : suspend (Any?) -> Unit {
    var latest: Any? = null

    override suspend fun invoke(value: Any?) {
        latest = value
    }
}

/** Kind 11's snapshot read of a list's position: its first visible index and offset. */
fun ListEditor(state: app.lists.LazyListState, kind: Int): () -> Any? = { state.firstVisibleItemIndex to state.firstVisibleItemScrollOffset }

/** Kind 10's snapshot read: the producer's value and the block's, paired. */
fun SuspendTask2(producer: Function0<*>, block: Function0<*>, kind: Int): () -> Any? = { producer() to block() }

/** Kind 25's collector: each value read moves the animatable there, in [scope]. */
class ChangeObserver(val animatable: app.animation.Animatable, val scope: kotlinx.coroutines.CoroutineScope, val kind: Int) :
    kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        scope.launch { animatable.animateTo(value) }
    }
}
