package app.core

import kotlinx.coroutines.flow.FlowCollector

/** The collector that app.ui.MappedFlow2 kinds 10 and 12-15 wrap around their downstream; no built flow uses those kinds. */
class Collector(private val downstream: FlowCollector<Any?>, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        error("Collector kind $kind is not in the build")
    }
}
