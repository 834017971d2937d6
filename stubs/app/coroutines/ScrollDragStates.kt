// Stand-ins for Compose foundation's scrollable and draggable states and for the flow operators' collecting
// lambdas, under the names that app.coroutines.ResumableLambda (kinds 0-3, 12, 15, 21, 22, copies of their
// bodies) gives them. A scroll runs its block under the state's mutex with the scrolling flag set; nothing
// scrolls or drags here.
package app.coroutines

import app.state.FlowSink
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** DefaultScrollableState: the scrolling flag, the mutator mutex and the scroll scope. */
class AccountViewModel(val stage: app.state.MutableState<Boolean>, val resumeState: kotlinx.coroutines.sync.Mutex, val firstArg: Any?)

/** The drag scope that a drag block runs against. */
interface ReceiverScope

/** What a draggable state hands each drag to. */
interface CoroutineReceiver

/** DefaultDraggableState: its drag scope and the receiver of the running drag. */
class PlaybackRepository(val receiverScope: ReceiverScope) {
    var receiver: CoroutineReceiver? = null
}

/** A drag scope over [scope] for [repository]. */
class ScopeAdapter(val scope: ReceiverScope, val repository: PlaybackRepository, val kind: Int) : ReceiverScope

/** The pointer scope that a press gesture runs in. */
interface GestureScope

/** Kind 13 sends each value of a flow into a sink (flowOn's collection); kind 23 drains a store's write queue. */
class ScopedCollector(val kind: Int, val first: Any?, val second: Any?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Any? {
    constructor(kind: Int, first: Any?, completion: Continuation<*>?) : this(kind, first, null, completion)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (kind == 23) (first as app.store.WriteQueue).drain() else (first as Flow<Any?>).collect { (second as FlowSink).send(it) }
        return Unit
    }
}

/** A snapshot read of [runner]'s value, as snapshotFlow's block. */
fun ItemScope(runner: app.closures.SyncRunner, kind: Int): () -> Any? = { runner.value }
