package app.data

import app.ui.ItemStateRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/** Kind 1: on a refresh event, refreshing (true) until the item's library state is read again (false). */
class ItemStateTransform(
    private val repository: ItemStateRepository,
    private val itemId: String,
    private val itemType: String,
    private val kind: Int,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        collector.emit(true)
        repository.observeItemState(itemId, itemType).first()
        collector.emit(false)
    }
}
