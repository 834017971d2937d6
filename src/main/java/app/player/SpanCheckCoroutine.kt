package app.player

import app.state.EffectRunner
import app.ui2.MenuLambdas
import app.ui.settings.RetryBlock
import c2.a0_2
import kotlin.coroutines.coroutineContext

// Runs the effect picked by the mode, then calls the item at the given index, ignoring any failure.
suspend fun spanCheckCoroutine(
    opMode: Int,
    items: List<a0_2>,
    choiceIndex: Int
) {
    val action = when (opMode) {
        0    -> MenuLambdas(8)
        1    -> ActionLambdas(3)
        else -> RetryBlock(19)
    }
    val ctx = coroutineContext
    // The effect always runs first, even when the item call later fails.
    EffectRunner.forContext(ctx).runEffect(action)
    // runCatching swallows both an out-of-range choiceIndex and any exception thrown by a().
    runCatching {
        val item = items[choiceIndex]
        item.a()
    }
}
