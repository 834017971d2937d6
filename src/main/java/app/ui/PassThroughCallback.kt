/*
 * Implements ReconcileFlow with no effect: clipping always yields Rect2.Empty, and every pointer
 * event returns Unit without touching the context.
 */
package app.ui

import app.coroutines.ResumableLambda
import app.geometry.Rect2
import app.layout.PointerEvent
import app.layout.ReconcileFlow

class PassThroughCallback : ReconcileFlow {
    override fun clipToLocalRect(localRect: Rect2): Rect2 {
        return Rect2.Empty
    }

    override fun onEvent(pointerEvent: PointerEvent, context: ResumableLambda): Any {
        return Unit
    }
}
