// Stand-ins for Compose foundation's mutator priority, its guarded block (MutatorMutex.mutateWith) and the
// marquee node's settings, under the names that app.coroutines.ResumableLambda (kinds 1 and 28) gives them.
package app.scroll

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** MutatePriority. */
class Priority

/** Runs [block] on [scope] while it holds [guard]. */
class GuardedBlock(val priority: Priority, val guard: Mutex, val block: Function2<*, *, *>, val scope: Any?, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(outer: CoroutineScope): Any? = guard.withLock { (block as suspend (Any?) -> Any?).invoke(scope) }
}

/** The marquee's settings: its offset animation, repeats, delay before each and speed (dp a second). */
class ProgressReporter(val animation: app.animation.Animatable, val iterations: Int, val initialDelay: Int, val velocity: Float)
