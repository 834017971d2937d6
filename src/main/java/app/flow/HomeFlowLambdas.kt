package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A flow's values as home's combined states take them (HomeFlowCombiner): kind 3 the progress map's entries. */
class FlowMapper(private val source: Flow<*>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = source.collect { collector.emit(if (kind == 3 && it is Map<*, *>) it.values.toList() else it) }
}

/** Whether two combined values are one (HomeFlowCombiner's distinctUntilChanged): equal values are. */
class StateEquivalence(private val kind: Int) : (Any?, Any?) -> Boolean {
    override fun invoke(old: Any?, new: Any?) = old == new
}

/** Whether two lists of combined values are one: [index]'s value, of [size], decides when both are lists. */
class ListEquivalence(private val size: Int, private val index: Int) : (Any?, Any?) -> Boolean {
    override fun invoke(old: Any?, new: Any?) = if (old is List<*> && new is List<*>) old.getOrNull(index) == new.getOrNull(index) else old == new
}
