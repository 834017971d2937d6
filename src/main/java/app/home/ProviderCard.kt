package app.home

import app.layout.ListState
import app.state.ValueHolder
import app.units.DensityInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes each new value of the observed state (CwEnrichCacheWriter.collectProviderCards) into
 * [target], for [row]'s cards in [listState] at [index] and [density].
 */
class ProviderCard(
    private val row: HeroCarouselRow,
    private val listState: ListState,
    private val index: Int,
    private val density: DensityInfo,
    private val target: ValueHolder,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        target.value = value
    }
}
