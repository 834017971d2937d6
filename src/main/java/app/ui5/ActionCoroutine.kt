/*
 * A suspending block that emits its stored press event to the hub when variant is 1, and for any
 * other variant emits a release event wrapping that same press.
 */
package app.ui5

import interaction.ObserverHub
import interaction.PressEvent
import interaction.ReleaseEvent
import kotlinx.coroutines.CoroutineScope

class ActionCoroutine(val variant: Int, val collector: ObserverHub, val request: PressEvent) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            1 -> collector.emit(request)
            else -> collector.emit(ReleaseEvent(request))
        }
    }
}
