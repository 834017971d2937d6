/*
 * Collects one of three flows chosen by const until that flow ends, passing a MediaFlowCollector
 * tagged with the matching index.
 */
package app.media

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class FlowCollectorAction(
    private val viewModel: MediaViewModel,
    private val const: Int,
) {
    suspend operator fun invoke(collectorScope: CoroutineScope) {
        // Collection failures other than cancellation are swallowed
        runCatching {
            // Any value other than 0 or 1 selects the local settings data, with tag 2.
            when (const) {
                0 -> viewModel.repository.changes.collect(MediaFlowCollector(viewModel, 0))

                1 -> viewModel.settings.updates.collect(MediaFlowCollector(viewModel, 1))

                else -> viewModel.settings.localData.collect(MediaFlowCollector(viewModel, 2))
            }
        }.onFailure { if (it is CancellationException) throw it }
    }
}
