/*
 * Adapts a two-argument callback into launching a coroutine in the given scope, where kind chooses
 * which body runs and how the two arguments are cast.
 */
package app.party2

import app.player.StateBranchCoroutine
import app.player.SuspendTaskLambda
import be.e0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.Unit

class PartyLaunchFunction(
    private val scope: CoroutineScope,
    private val manager: WatchPartyManager,
    private val kind: Int,
) : (Any, Any) -> Any {

    override fun invoke(p1: Any, p2: Any): Any {
        when (kind) {
            0 ->
                scope.launch(block = SuspendTaskLambda(manager, p1 as String, p2 as e0_2, null, 20))
            else ->
                scope.launch(block = StateBranchCoroutine(manager, p1 as Map<*, *>, p2 as Map<*, *>, 9))
        }
        // The launched job is not kept, so callers only ever get Unit back.
        return Unit
    }
}
