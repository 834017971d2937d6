// Stand-in: Compose's pointer-input interop (a view's touch events handed to a pointer scope) under
// the names that SuspendWork 25 uses. Nothing sends pointer events here: the engine only keeps the
// handler that is installed while the binding runs.
package input

import java.util.concurrent.atomic.AtomicReference

/** The pointer input scope that the binding runs in. */
interface PointerScope

/** The listener that is active while a binding runs. */
class PointerListener {
    var active = false
        private set

    fun activate() {
        active = true
    }

    fun deactivate() {
        active = false
    }
}

/** The touch dispatcher: its listener and the handler installed for pending events. */
class PointerEngine {
    val listener = PointerListener()
    val handler = AtomicReference<Any?>(null)
}

class PointerController {
    val dispatcher = PointerEngine()
}

/** MotionDurationScale's context key, as the popup's frame loop looks it up. */
object ScaleElement {
    object Key : kotlin.coroutines.CoroutineContext.Key<kotlin.coroutines.CoroutineContext.Element>

    val key = Key
}
