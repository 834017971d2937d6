// Stand-in for a flow operator's collector that sends each value into its producer's sink, under the name
// app.coroutines.ResumableLambda (kinds 12, 15) gives it.
package app.playback

import app.state.FlowSink
import kotlinx.coroutines.flow.FlowCollector

class ValueCollector(val sink: FlowSink, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = sink.send(value)
}
