// Stand-ins for DataStore's single-process core (its state, read, and queued writes) under the names that
// app.coroutines.ResumableLambda (kinds 20, 21) gives them. The data states are app.ui2's DataState/DataValue.
package app.store

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow

typealias DataState = app.ui2.DataState<*>
typealias DataValue = app.ui2.DataValue<*>

/** Not read yet. */
class DataBugState : app.ui2.DataState<Nothing>(-1)

/** The read failed. */
class DataErrorState(val error: Throwable) : app.ui2.DataState<Nothing>(-1)

/** The store is closed. */
class DataEmptyState : app.ui2.DataState<Nothing>(-1)

class StateHolder(val flow: MutableStateFlow<DataState>) {
    fun current(): DataState = flow.value
}

/** A write: the transform, the answer it completes, the state it was asked on and the caller's context. */
class DataRequest(val transform: Function2<*, *, *>, val response: CompletableDeferred<Any?>, val query: DataState, val context: CoroutineContext)

class WriteQueue(val scope: CoroutineScope, val state: StateHolder) {
    val channel = Channel<DataRequest>(Channel.UNLIMITED)
    val counter = Counter()

    class Counter {
        val count = AtomicInteger()
    }

    /** Applies each queued transform to the current value, in order, until the queue is empty. */
    @Suppress("UNCHECKED_CAST")
    suspend fun drain() {
        do {
            val request = channel.receive()
            val current = state.current()
            runCatching { (request.transform as suspend (Any?) -> Any?).invoke((current as? DataValue)?.value) }
                .onSuccess { state.flow.value = app.ui2.DataValue(it, current.version + 1); request.response.complete(it) }
                .onFailure { request.response.completeExceptionally(it) }
        } while (counter.count.decrementAndGet() != 0)
    }
}

class DataStoreHolder(val scope: CoroutineScope, val state: StateHolder, val writeQueue: WriteQueue)

/** Reads the store's current data. */
class DataReader(val holder: DataStoreHolder, completion: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = holder.state.current()
}
