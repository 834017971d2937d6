package app.suspendtasks

import app.ui2.JobSlot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

/** The job of a slot (app.ui.SuspendTask2 kind 16): kind 26 ends the slot's job before it, then leaves the slot empty. */
class JobTask(private val kind: Int, private val previous: Job?, private val slot: JobSlot) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        previous?.cancelAndJoin()
        slot.jobRef.compareAndSet(scope.coroutineContext[Job], null)
    }
}
