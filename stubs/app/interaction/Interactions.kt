// Stand-ins for Compose foundation's MutableInteractionSource and its interactions under the names that
// app.coroutines.ResumableLambda (kinds 26, 27) gives them: emit in its compiled, continuation-taking form.
package app.interaction

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableSharedFlow

interface ObserverKey

interface InteractionEvent

class ObserverHub {
    val interactions = MutableSharedFlow<Any?>(extraBufferCapacity = 16)

    fun emit(interaction: Any?, continuation: Continuation<Any?>): Any? =
        suspend { interactions.emit(interaction) }.startCoroutineUninterceptedOrReturn(continuation)
}
