/*
 * Resolves the preview's external id and gets a flow from FlowHelper.collectFlow for the preview's
 * apiType. It then suspends until the first element that a FlowPredicate, chosen by switchIndex,
 * accepts.
 */
package app.home

import app.flow.FlowHelper
import app.predicate.FlowPredicate
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.first

class PreviewFlowCollector(
    private val viewModel: HomeViewModel,
    private val preview: MetaPreview,
    private val switchIndex: Int,
) {
    suspend fun collect() {
        val repository = viewModel.metaRepository
        val apiType = preview.apiType
        val id = resolveExternalId(viewModel, preview)
        // If the flow completes before any element matches, first throws NoSuchElementException,
        // and collect does not catch it.
        val it = FlowHelper.collectFlow(repository, apiType, id)
        // Suspends until the flow emits a value accepted by the predicate
        when (switchIndex) {
            // A switchIndex of 0 to 2 picks the predicate argument 9 to 11; any other value,
            // negative ones included, picks 12.
            0 -> it.first(FlowPredicate(2, 9, null) as suspend (Any?) -> Boolean)
            1 -> it.first(FlowPredicate(2, 10, null) as suspend (Any?) -> Boolean)
            2 -> it.first(FlowPredicate(2, 11, null) as suspend (Any?) -> Boolean)
            else -> it.first(FlowPredicate(2, 12, null) as suspend (Any?) -> Boolean)
        }
    }
}
