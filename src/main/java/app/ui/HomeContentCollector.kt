/*
 * Turns each incoming value into a whole flow and forwards every element of that flow to the given
 * collector, with the branch fixed at construction choosing one of four sources. Branches 0 and 1
 * expect an item id and item type pair and read item state from the view model's repository.
 * Branch 2 and any other branch expect a type string and read library items; the last also joins
 * layout and settings data.
 */
package app.ui

import app.data.ItemStateTransform
import app.data.LibraryRepositoryImpl
import app.flow.OtherItemsFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

/**
 * Latest-value transform shared by several view model flows; [branch] selects which
 * source flow is emitted for the incoming value.
 */
class HomeContentCollector(
    private val branch: Int,
    private val viewModel: MetaDetailsViewModel
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (branch) {
            0 -> {
                // The value must be a Pair of two strings; any other shape fails here or on the
                // next two casts with a ClassCastException.
                val pair = value as Pair<*, *>
                val itemId = pair.component1() as String
                val itemType = pair.component2() as String
                val flow = viewModel.itemStateRepository.observeItemState(itemId, itemType)
                collector.emitAll(flow)
            }
            1 -> {
                val pair = value as Pair<*, *>
                val itemId = pair.component1() as String
                val itemType = pair.component2() as String
                val repository = viewModel.itemStateRepository
                // transformLatest restarts ItemStateTransform on every refresh event and cancels
                // the run for the previous event, then distinctUntilChanged drops any result equal
                // to the one just emitted.
                val flow = repository.refreshEvents
                    .transformLatest(ItemStateTransform(repository, itemId, itemType, 1))
                    .distinctUntilChanged()
                collector.emitAll(flow)
            }
            2 -> {
                val model = viewModel
                val repository = model.libraryRepository
                val type = value as String
                // The "other" filter wraps the full item list instead of a per-type query
                val flow = if (model.typeFilter.equals("other", ignoreCase = true)) {
                    // The repository must be a LibraryRepositoryImpl; any other implementation
                    // throws ClassCastException on either side of this if.
                    val allItems = (repository as LibraryRepositoryImpl).observeAllItems()
                    OtherItemsFlow(allItems, model, type)
                } else {
                    (repository as LibraryRepositoryImpl).observeItems(type)
                }
                collector.emitAll(flow)
            }
            else -> {
                val type = value as String
                val model = viewModel
                val layoutPreferences = model.layoutPreferences
                // rowLimit is read once, when this value arrives, and truncated toward zero, so a
                // stored 7.9 passes 7; later changes to it do not alter this flow.
                val layoutItems = layoutPreferences.observeLayoutItems(
                    (layoutPreferences.preferences.rowLimit.value as Number).toInt(),
                    type
                )
                val libraryItems = (model.libraryRepository as LibraryRepositoryImpl).observeItems(type)
                val settings = model.viewSettings
                // combine emits nothing until each of the three flows has produced a value, then
                // calls LibraryItemsCombiner with the latest value of each whenever any of them
                // emits.
                val flow = combine(
                    layoutItems,
                    libraryItems,
                    SettingsSelectorFlow(settings, 0).distinctUntilChanged(),
                    LibraryItemsCombiner(model)
                )
                collector.emitAll(flow)
            }
        }
    }
}
