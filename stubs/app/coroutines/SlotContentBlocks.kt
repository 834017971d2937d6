// Stand-ins for the Compose and text-field blocks that app.coroutines.SlotContent's library kinds build (0, 6, 7, 14):
// the pointer-input block of a gesture detector, the recomposer's apply observer and its run block, the snapshot
// reader of snapshotFlow and the text input session's launch block. No input, frame or snapshot change comes here,
// so each block ends at once and a reader reads its value once.
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.Continuation

class GestureCallbacks
class GestureState

class PointerInputBlock(
    val scope: CoroutineScope, val state: m0.r1_2, val callbacks: GestureCallbacks, val gestureState: GestureState,
    continuation: Continuation<*>?,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(pointerScope: Any?): Any? = Unit
}

class ApplyObserver(val recomposer: h1.n2_2, val kind: Int)

class RecomposeBlock(val kind: Int, val frame: h1.m2_2, val parent: h1.b1, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = Unit
}

class SnapshotReader(val kind: Int, val flag: Boolean) {
    var manager: Any? = null

    fun read(signals: Channel<Any?>, block: Function0<*>): Any? = block()
}

class ViewLaunchBlock(val kind: Int, val session: v0.b_2, val handler: v0.m_2, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Unit
}
