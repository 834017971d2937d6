/*
 * Builds HomeUiState's prepared source and forwards its updates to the collector through
 * TrackingWhileStep.
 */
package app.data

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformWhile

class TransformWhileLambda(
    private val source: HomeUiState,
    private val target: EpisodeIndex,
    private val continuation: Boolean,
    private val options: LoadOptions,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val prepared = HomeUiState.prepareSource(source, target, continuation, options)
        // Shared with the step; -1 until it has recorded a value.
        val lastSeen = Ref.LongRef()
        lastSeen.element = -1L
        // transformWhile ends collection as soon as the step returns false. The step keeps
        // lastSeen across its calls.
        collector.emitAll(prepared.updates.transformWhile(TrackingWhileStep(lastSeen, null)))
    }
}
