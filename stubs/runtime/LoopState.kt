// Stand-ins for Compose runtime internals under copied names: a snapshot state cell (StateCell,
// ObservedState), a recompose scope's handle (ScopeHandle), a snapshot's read recorder
// (StateRecorder) and the recomposer's loop state (ComposeLoop, LoopPhase) that DispatchLambda
// kinds 4, 13, 20 and 21 touch.
package runtime

class StateCell(var value: Any? = null)

class ObservedState(var value: Any? = null)

class ScopeHandle {
    var signals = 0
}

class StateRecorder {
    val recorded = ArrayList<Any?>()

    fun record(value: Any?) {
        recorded.add(value)
    }
}

enum class LoopPhase { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }

class ComposeLoop {
    val stateLock = Any()
    var closeCause: Throwable? = null
    val phase = kotlinx.coroutines.flow.MutableStateFlow(LoopPhase.Idle)
}
