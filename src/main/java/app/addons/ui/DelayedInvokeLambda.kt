/*
 * Suspending function object that waits 50 milliseconds, then passes its holder to
 * CardStateHolder.settle.
 */
package app.addons.ui

import card.CardStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedInvokeLambda(private val holder: CardStateHolder) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(50L)
        CardStateHolder.settle(holder)
    }
}
