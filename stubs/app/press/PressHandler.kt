// Stand-in for Compose foundation's press gesture handling (the tap detector's press lambda) under the name
// that app.coroutines.ResumableLambda kind 4 gives it. No pointer input is sent here, so a press ends at once.
package app.press

import app.coroutines.GestureScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PressHandler(val scope: CoroutineScope, val pressedState: Any?, val interactions: Any?, val completion: Continuation<Any?>?) {
    var gestureScope: GestureScope? = null
    var position: Any? = null

    fun invokeSuspend(result: Any?): Any? = Unit
}
