package app.ui.settings

import kotlinx.coroutines.CoroutineScope

// Coroutine body that runs the given suspending block and completes with Unit.
internal class ForwardingSuspendLambda(
    private val block: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /**
     * scope is ignored; exceptions from block reach the caller unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        block()
    }
}
