package app.home

import kotlinx.coroutines.flow.FlowCollector

/** The collector that app.ui.MappedFlow2 kinds 5-7 and 9 wrap around their downstream; no built flow uses those kinds. */
class FlowEmitter(private val downstream: FlowCollector<Any?>, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        error("FlowEmitter kind $kind is not in the build")
    }
}
