// Stand-in for a snapshot collection's collector under the name app.coroutines.ResumableLambda kind 22 gives it:
// each value goes into the state and the producer's sink.
package com.sysalin.tv.data.local

import app.state.FlowSink
import kotlinx.coroutines.flow.FlowCollector

class SnapshotCollector(
    val sink: FlowSink,
    val runner: app.closures.SyncRunner,
    val state: app.state.MutableState<Any?>,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        state.value = value
        sink.send(value)
    }
}
