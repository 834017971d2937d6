/*
 * Runs as a coroutine body that collects firstSetting when caseIndex is 0, otherwise
 * secondSetting, passing each latest value to a CardDepthFlowAction for the owner.
 */
package app.ui.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** Collects the latest value of one preference flow with the controller's handler. */
class CollectFlowLambda(
    private val owner: CardDepthController,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Nothing {
        if (caseIndex == 0) {
            owner.preferences.firstSetting.collectLatest(CardDepthFlowAction(owner, 14))
        } else {
            owner.preferences.secondSetting.collectLatest(CardDepthFlowAction(owner, 17))
        }
        // collectLatest returns only if the flow completes, and the Nothing return type requires
        // this throw.
        throw IllegalStateException("SharedFlow never completes, this call should never return.")
    }
}
