// Stand-in for a Compose callback interface under the copied names that app.ui.PassThroughCallback
// implements: a rect clipped to the local bounds and a pointer event handed in; the stand-in does no
// layout or pointer input, so nothing calls it.
package app.layout

import app.coroutines.ResumableLambda
import app.geometry.Rect2

interface ReconcileFlow {
    fun clipToLocalRect(localRect: Rect2): Rect2

    fun onEvent(pointerEvent: PointerEvent, context: ResumableLambda): Any
}

/** Compose's pointer event, carried only. */
class PointerEvent
