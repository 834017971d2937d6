// Stand-ins for a flow producer's sink, a lazy item and its suspend handler, and a read state, under the names
// that app.coroutines.ResumableLambda (kinds 12, 14, 15, 22, 25) gives them.
package app.state

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

typealias FlowSink = kotlinx.coroutines.channels.SendChannel<Any?>

typealias ComposeState = e3_2<Any?>

class ItemValue

fun interface SuspendInvoker {
    fun invoke(scope: CoroutineScope, item: ItemValue, continuation: Continuation<Any?>): Any?
}
