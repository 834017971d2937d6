// Stand-ins for a pointer-input node's event queue under the names that app.coroutines.ResumableLambda kind 16
// gives it: an event (the node, its input and handler) is queued; nothing dispatches pointer input here.
package app.player2

import app.gesture.ReconcileCallback
import app.layout.ReconcileInput
import kotlin.coroutines.Continuation

class PointerEvent(val service: ReconcileService, val input: ReconcileInput, val callback: ReconcileCallback)

class ReconcileService {
    val queue = EventQueue()

    class EventQueue {
        val events = ArrayList<PointerEvent>()

        fun submit(event: PointerEvent, continuation: Continuation<Any?>): Any? {
            events.add(event)
            return Unit
        }
    }
}
