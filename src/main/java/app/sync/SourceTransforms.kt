package app.sync

import app.data.AddonSyncer
import data.sync.AddonConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/** A sync provider's items, or none while no provider is followed (HomeFlowCombiner variant 0). */
class SourceItemsTransform(private val completion: Any?, private val source: AddonSyncer, private val kind: Int) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, config: Any?) = collector.emitAll((config as AddonConfig?)?.itemsFlow() ?: flowOf(null))
}

/** Whether a followed sync provider is on (HomeFlowCombiner variant 0). */
class SourceStateTransform(private val arity: Int, private val kind: Int, private val completion: Any?) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, config: Any?) = collector.emit((config as AddonConfig?)?.isEnabled() == true)
}
