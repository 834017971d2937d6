/*
 * Maps an integer kind to one callback body: invoke casts its argument to the type that kind
 * expects, then either writes a result into state or calls a function stored in it. Only kind 0
 * returns a value; every other kind returns Unit. A wrong argument type throws ClassCastException,
 * and every kind except 5 throws NullPointerException when state is null.
 */
package app.coroutines

import c2.i0_2
import c2.j0_2
import coil3.compose.AsyncImagePainter
import d2.b_2
import app.state.k1_2
import v1.w_2

class ValueCallback(
    val kind: Int,
    val state: k1_2<Any?>?
) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any {
        when (kind) {
            0 -> {
                val value = it as Float
                // Converts the Number returned by the stored function to Float, so that function
                // may return Int or Double.
                val fn = state!!.value as (Float) -> Any?
                return (fn.invoke(value) as Number).toFloat()
            }
            1 -> {
                it as AsyncImagePainter.State.Error
                state!!.value = true
            }
            2 -> {
                it as AsyncImagePainter.State.Error
                state!!.value = true
            }
            3 -> {
                it as AsyncImagePainter.State.Error
                state!!.value = true
            }
            4 -> {
                val choice = it as w0.i_2
                // Stores b when c is true, otherwise a.
                state!!.value = if (choice.c) choice.b else choice.a
            }
            5 -> {
                val list = it as List<*>
                // A null state skips the write instead of throwing.
                state?.value = list
            }
            6 -> {
                val offset = it as b_2
                val fn = state!!.value as (b_2) -> Any?
                fn.invoke(offset)
            }
            7 -> {
                val focusEvent = it as i0_2
                w_2.B(focusEvent as j0_2, state!!)
            }
            8 -> {
                val focused = (it as i0_2 as j0_2).a()
                state!!.value = focused
            }
            9 -> {
                val focusState = it as i0_2
                w_2.B(focusState as j0_2, state!!)
            }
            else -> {
                val focusState = it as i0_2
                val focused = (focusState as j0_2).a()
                state!!.value = focused
            }
        }
        return Unit
    }

    /**
     * debounce and key are ignored; this always builds kind 7, which hands focus events to w_2.B.
     */
    constructor(debounce: Boolean, key: Boolean, flow: k1_2<Any?>?) : this(7, flow)
}
