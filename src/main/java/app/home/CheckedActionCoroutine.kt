/*
 * Runs the action target only when enabled is true and completed.value, which must be a Boolean,
 * reads false; exceptions from perform() are swallowed.
 */
package app.home

import input.ActionTarget
import kotlinx.coroutines.CoroutineScope
import runtime.WritableValue

class CheckedActionCoroutine(
    private val enabled: Boolean,
    private val completed: WritableValue<*>,
    private val target: ActionTarget,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both variant branches run the same check and call, so the variant value does not change
        // behaviour.
        when (variant) {
            0 -> {
                if (enabled) {
                    if (!(completed.value as Boolean)) {
                        // Failures of the action are ignored.
                        runCatching { target.perform() }
                    }
                }
            }
            else -> {
                if (enabled) {
                    if (!(completed.value as Boolean)) {
                        runCatching { target.perform() }
                    }
                }
            }
        }
    }
}
