/*
 * Focus callback whose branch is picked by mode. Every mode except 3 reads b() from the argument
 * as c2.j0_2, writes it to checkedState, then runs onAction when it is true, so the callback
 * already sees the updated state. Mode 3 instead expects a v2.a0_2 and never runs onAction.
 */
package app.ui

import androidx.compose.runtime.MutableState

class StateCallback(
    val onAction: Function0<Unit>?,
    val checkedState: MutableState<Boolean>,
    val mode: Int
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        val focus = p1
        when (mode) {
            0 -> {
                val focusState = focus as c2.i0_2
                // Mode 0 reads b() once and reuses it; the other modes call b() twice, once for
                // the write and once for the test.
                val focused = (focusState as c2.j0_2).b()
                checkedState.value = focused
                if (focused) {
                    // With !! a null onAction throws NullPointerException once b() is true; modes
                    // 0, 1, 5, 6, 7 and the default do this, while 2 and 4 use ?. and skip a null
                    // callback.
                    onAction!!.invoke()
                }
            }
            1 -> {
                val focusState = focus as c2.i0_2
                val focusImpl = focusState as c2.j0_2
                checkedState.value = focusImpl.b()
                if (focusImpl.b()) {
                    onAction!!.invoke()
                }
            }
            2 -> {
                val focusState = focus as c2.i0_2
                val focusImpl = focusState as c2.j0_2
                checkedState.value = focusImpl.b()
                if (focusImpl.b()) {
                    onAction?.invoke()
                }
            }
            3 -> {
                focus as v2.a0_2
                // Mode 3 sets checkedState true only when no onAction was supplied and leaves it
                // untouched otherwise; the cast above throws ClassCastException for any other
                // argument type.
                if (onAction == null) {
                    checkedState.value = true
                }
            }
            4 -> {
                val focusState = focus as c2.i0_2
                val focusImpl = focusState as c2.j0_2
                checkedState.value = focusImpl.b()
                if (focusImpl.b()) {
                    onAction?.invoke()
                }
            }
            5 -> {
                val focusState = focus as c2.i0_2
                val focusImpl = focusState as c2.j0_2
                checkedState.value = focusImpl.b()
                if (focusImpl.b()) {
                    onAction!!.invoke()
                }
            }
            6 -> {
                val focusState = focus as c2.i0_2
                val focusImpl = focusState as c2.j0_2
                checkedState.value = focusImpl.b()
                if (focusImpl.b()) {
                    onAction!!.invoke()
                }
            }
            7 -> {
                val focusState = focus as c2.i0_2
                val focusImpl = focusState as c2.j0_2
                checkedState.value = focusImpl.b()
                if (focusImpl.b()) {
                    onAction!!.invoke()
                }
            }
            else -> {
                val focusState = focus as c2.i0_2
                val focusImpl = focusState as c2.j0_2
                checkedState.value = focusImpl.b()
                if (focusImpl.b()) {
                    onAction!!.invoke()
                }
            }
        }
    }
}
