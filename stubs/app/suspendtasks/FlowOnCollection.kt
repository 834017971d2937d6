// Stand-in for flowOn's collecting lambda in another context under the name app.coroutines.ResumableLambda
// kind 12 gives it: the same collection as app.coroutines.ScopedCollector kind 13.
package app.suspendtasks

import app.state.FlowSink
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow

fun SuspendTask(kind: Int, source: Flow<Any?>, sink: FlowSink, completion: Continuation<*>?) =
    app.coroutines.ScopedCollector(13, source, sink, completion)
