// Stand-ins for Compose foundation's tap-gesture detector internals that app.coroutines.SuspendTask2 kind 0 (a copy of
// detectTapGestures' body) builds: the press scope over the pointer-input scope, the block that each gesture runs
// (awaitEachGesture's), and the handler that animates toward each item a channel sends (kind 7). No pointer input
// is sent here, so a gesture block ends at once; with no frames, an animation snaps to its target.
package app.coroutines

import app.motion.MotionController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The press scope (PressGestureScopeImpl) over a pointer-input scope. */
class CollectionRowContinuation2(val source: r2.a0_2)

/** One gesture's block: waits for a press, then calls onTap, onDoubleTap, onLongPress or onPress. */
class RetryBlock(
    val scope: CoroutineScope,
    val pressScope: CollectionRowContinuation2,
    val onDoubleTap: Function1<Any?, Unit>,
    val onLongPress: Function1<Any?, Unit>,
    val onPress: Function3<Any?, Any?, Any?, Any?>,
    val onTap: Function1<Any?, Unit>,
    completion: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(pointerScope: Any?, continuation: Any?): Any? = Unit
}

/** Animates [motion] toward [item]. */
class ChannelItemHandler(
    val item: Any?,
    val motion: MotionController,
    val first: androidx.compose.runtime.MutableState<Any?>,
    val second: androidx.compose.runtime.MutableState<Any?>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        motion.animateTo(item)
    }
}

/** Runs the drag block against [scope]; with no pointer input here it ends at once. */
operator fun CollectionRowContinuation2.invoke(scope: Any?, continuation: Any?): Any? = Unit
